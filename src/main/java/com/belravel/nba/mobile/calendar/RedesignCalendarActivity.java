/*
 * Shows one team's game schedule as a month grid with a detail card for the chosen day, and lets
 * the user subscribe that schedule into the device calendar. The loading base class is given
 * getLoadingId and getLoadingPath, and the parsed node comes back through loadWithNode, which
 * builds the GameCalendarData that populate and every later callback read. The CalendarView calls
 * back into getDay for each cell and selectDay for the chosen day, and selectDay fills
 * detail_frame with a card built by updateGameInfo. onClick routes the month arrows, the titlebar
 * buttons and game-tagged views. addToCalendar obtains permissions and a sync account, runs the
 * sync adapter, and turns on periodic sync when the sync succeeds.
 */
package com.belravel.nba.mobile.calendar;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oneup.torontofc.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.calendar.CalendarAdapter;
import com.belravel.common.android.ui.calendar.CalendarView;
import com.belravel.common.android.ui.calendar.OnCalendarChangeListener;
import com.belravel.common.android.ui.calendar.OnCalendarClickListener;
import com.belravel.common.android.ui.calendar.OnSwipeListener;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.application.YinzLifecycleCallbacks;
import com.belravel.nba.mobile.calendar.data.CalendarData;
import com.belravel.nba.mobile.calendar.data.Event;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.calendar.sync.CalendarSyncListener;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncAdapter;
import com.belravel.nba.mobile.calendar.sync.CalendarUpdateSyncReceiver;
import com.belravel.nba.mobile.filterschedule.schedule.FilterScheduleActivity;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.NCAABoxScoreActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Serves as its own calendar adapter, change listener and click listener, so the CalendarView
 * renders days and reports month changes through this instance. Until loading finishes, data is
 * null. getDay, selectDay, the swipe handler and addToCalendar return early or log in that case.
 */
public class RedesignCalendarActivity extends LoadingActivity implements View.OnClickListener, CalendarAdapter, OnCalendarChangeListener, OnCalendarClickListener, ImageCache.ImageCacheListener, ActivityCompat.OnRequestPermissionsResultCallback {

	protected ScrollView scrollView;
	protected CalendarView calendar;
	RedesignCalendarRecyclerViewAdapter adapter;
	protected RecyclerView recyclerView;
	/**
	 * Set only by loadWithNode, always to a GameCalendarData, which the rest of the class casts
	 * to. populate and selectNextMonthWithGame read it without a null check. onClick reads it for
	 * the month arrows, but those arrows stay disabled until populate has run.
	 */
	protected CalendarData data;
	protected FrameLayout detail_frame;
	protected SimpleDateFormat detailDateFormat;
	protected SimpleDateFormat monthNameFormat;
	protected TextView selectedMonth;
	protected View buttonIncrementMonth;
	protected View buttonDecrementMonth;

	//for scores pages
	private Team scoresTeam;

	/**
	 * Intent extra key under which callers pass a serializable Team. A missing extra leaves
	 * scoresTeam null.
	 */
	public static final String EXTRA_TEAM = "CalendarActivity team data";

	int primaryColor;
	int secondaryColor;

	public static final String PRIMARY_OPTIONAL = "CalendarActivity optional primary color";
	public static final String SECONDARY_OPTIONAL = "CalendarActivity optional secondary color";

	protected ImageView imageButton;
	protected View watchButton;
	protected FontButton button;
	protected View calDownloadButton;
	protected View listViewSwitchButton;

	protected View titlebar_logo;
	/**
	 * Both sizes are in pixels and are filled in onCreate before any view is built. getDay uses
	 * them for every cell and for the opponent logo.
	 */
	protected int CAL_CELL_WIDTH = 0; // determined at runtime from the display size
	protected int CAL_CELL_HEIGHT = 0;
	/**
	 * Lets populate auto-select a day only once. After a day has been chosen, later populate runs
	 * keep the user's own selection.
	 */
	protected boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every field that later methods read is set before super.onCreate runs, including the
		// colors, date formats and cell sizes.
		this.scoresTeam = (Team) getIntent().getSerializableExtra(EXTRA_TEAM);
		// An explicit color extra overrides the resource color. The fallback argument of
		// getIntExtra is reached only if the extra is present but not an int.
		if (getIntent().hasExtra(PRIMARY_OPTIONAL))
			this.primaryColor = getIntent().getIntExtra(PRIMARY_OPTIONAL, Color.BLACK);
		else
			this.primaryColor = ContextCompat.getColor(this, R.color.cal_primary);

		if (getIntent().hasExtra(SECONDARY_OPTIONAL))
			this.secondaryColor = getIntent().getIntExtra(SECONDARY_OPTIONAL, Color.WHITE);
		else
			this.secondaryColor = ContextCompat.getColor(this, R.color.cal_secondary);
		// Uses the device locale, so month names follow the user's language. onMonthChanged uses
		// this format for the header text.
		monthNameFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
		detailDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
		if (Config.isTABLET && isLandscapeOrientation()) {
			// On a landscape tablet, both sizes come from the display height. For example,
			// DISPLAY_HEIGHT 1400 gives cells 200 px wide and 175 px high.
			CAL_CELL_WIDTH = (int) (Config.DISPLAY_HEIGHT / 7f);
			CAL_CELL_HEIGHT = (int) (Config.DISPLAY_HEIGHT / 8f);
		}
		else {
			// On other devices, a display width of 1080 gives cells 154 px wide. The height here
			// comes from the display height, but getDay ignores it on phones and uses 1.3 times
			// the width instead.
			CAL_CELL_WIDTH = (int) (Config.DISPLAY_WIDTH / 7f);
			CAL_CELL_HEIGHT = (int) (Config.DISPLAY_HEIGHT / 7f);
		}
		super.onCreate(savedInstanceState);
		// The application object can observe this screen's lifecycle when it implements
		// YinzLifecycleCallbacks. onBackPressed, onConfigurationChanged and onActivityResult
		// forward to it in the same way.
		if (getApplicationContext() instanceof YinzLifecycleCallbacks)
			((YinzLifecycleCallbacks) getApplicationContext()).onCreate(this, savedInstanceState);
	}

	@Override
	protected void populateViews() {

		// Inflates the screen and wires the calendar to this activity. The month arrows stay
		// disabled until populate runs.
		setContentView(R.layout.redesign_calendar_activity);

		scrollView = findViewById(R.id.scroll_view);

		calendar = findViewById(R.id.calendar_calendar);

		// The calendar widget may be absent from the layout. In that case no listeners, adapter or
		// swipe handling are attached.
		if (calendar != null) {
			calendar.setOnCalendarChangeListener(this);
			calendar.setOnCalendarClickListener(this);
			calendar.setCalendarAdapter(this);
			calendar.setOnSwipeListener(new OnSwipeListener() {
				@Override
				public void onSwipe(int direction) {
					// Direction 0 moves forward and 1 moves back. A swipe never leaves the range
					// of months that contain events; at either end, or before the data has loaded, it
					// does nothing.
					if (data == null)
						return;
					if (data.hasEventAfterMonth(calendar.getCurrentMonth()) && direction == 0) {
						calendar.incrementMonth();
					}
					if (data.hasEventBeforeMonth(calendar.getCurrentMonth()) && direction == 1) {
						calendar.decrementMonth();
					}
				}
			});

			// A touch on the calendar stops its parent from intercepting later events, so
			// horizontal swipes reach the calendar instead of scrolling the page. Returning false
			// still lets the calendar handle the touch itself.
			calendar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
		}

		// A touch that reaches the scroll view re-allows interception on the calendar's parent,
		// which undoes the calendar's request so that vertical scrolling works again.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				findViewById(R.id.calendar_calendar).getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		scrollView.requestDisallowInterceptTouchEvent(true);

		// The list adapter is created, and the recycler view is hidden, but neither is bound to
		// data here.
		adapter = new RedesignCalendarRecyclerViewAdapter();
		recyclerView = findViewById(R.id.redesign_calendar_recycler_view);
		recyclerView.setVisibility(View.GONE);

		selectedMonth = findViewById(R.id.redesign_calendar_month);
		buttonDecrementMonth = findViewById(R.id.redesign_calendar_decrement_month_button);
		buttonDecrementMonth.setOnClickListener(this);
		// Both arrows stay disabled until populate enables them, because onClick calls methods on
		// data for these buttons without checking it for null.
		buttonDecrementMonth.setEnabled(false);
		buttonIncrementMonth = findViewById(R.id.redesign_calendar_increment_month_button);
		buttonIncrementMonth.setOnClickListener(this);
		buttonIncrementMonth.setEnabled(false); // enable after the data is loaded

		// Container for the single game card that selectDay builds for the chosen day.
		detail_frame = findViewById(R.id.calendar_detail_frame);
	}

	@Override
	protected void populateTitlebar() {

		// pop in the titlebar before calling super
		View titlebar_view = inflate.inflate(R.layout.redesign_calendar_titlebar, titlebar, false);
		titlebar.removeAllViews();
		titlebar.addView(titlebar_view);

		titlebar_logo = titlebar_view.findViewById(R.id.redesign_calendar_logo);
		// Picasso loads the logo from a drawable resource directly into the image view.
		Picasso.get().load(R.drawable.titlebar_logo).into((ImageView) titlebar_logo);
		titlebar_logo.setVisibility(View.VISIBLE);

		calDownloadButton = titlebar_view.findViewById(R.id.titlebar_download_button);
		// Both titlebar buttons route through onClick. populate later hides the list button when
		// the data has no filter link.
		calDownloadButton.setOnClickListener(this);
		calDownloadButton.setVisibility(View.VISIBLE);

		listViewSwitchButton = titlebar_view.findViewById(R.id.titlebar_listview_button);
		listViewSwitchButton.setOnClickListener(this);
		listViewSwitchButton.setVisibility(View.VISIBLE);

		super.populateTitlebar();
	}

	@Override
	protected String getLoadingId() {
		// With no team extra, the loading id is an empty string.
		return scoresTeam == null ? "" : scoresTeam.id;
	}

	@Override
	protected void loadWithNode(Node node) {
		// Parses the loaded node into the game schedule. populate reads this result afterwards, so
		// the parse must happen first.
		data = new GameCalendarData(node);

	}

	@Override
	protected void populate() {

		// after loading the data, go to the next game or the current month
		selectNextMonthWithGame();

		calendar.invalidateDays();

		// forward and back buttons will become active
		buttonIncrementMonth.setEnabled(true);
		buttonDecrementMonth.setEnabled(true);

		GameCalendarData d = (GameCalendarData) data;
		// The list-view button appears only when the data supplies a filter link. onClick opens
		// that link instead of the built-in filter screen.
		if (TextUtils.isEmpty(d.filterYCURL))
			listViewSwitchButton.setVisibility(View.GONE);
		else
			listViewSwitchButton.setVisibility(View.VISIBLE);

		DLog.v("In populate of CalendarActivity");
		// On the first load, the next upcoming game is selected. If there is none, the latest
		// event is selected. If the schedule has neither, firstLoad stays true, so a later
		// populate run tries again.
		if (firstLoad && data.getNextFutureEvent() != null) { // select the day of the next upcoming event
			calendar.selectDay(data.getNextFutureEvent().date_cal);
			firstLoad = false;
		} else if (firstLoad && data.getLatestEvent() != null) { // set the calendar date to show the most recent event
			calendar.selectDay(data.getLatestEvent().date_cal);
			firstLoad = false;
		}
	}

	@Override
	public View getDay(GregorianCalendar calendar, boolean inMonth, boolean selected, boolean today) {
		if (data == null) // not yet loaded
			return null;

		// The cell is inflated without a parent, so its layout params are set explicitly just
		// below.
		View dayView = inflate.inflate(R.layout.redesign_calendar_day, null);
		if (Config.isTABLET) {
			dayView.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, CAL_CELL_HEIGHT));
		} else {
			// Phone cells are 1.3 times as tall as they are wide. For example, a 154 px width
			// gives a height of 200.
			int height = (int) (CAL_CELL_WIDTH * 1.3);
			dayView.setLayoutParams(new RelativeLayout.LayoutParams(CAL_CELL_WIDTH, height));
		}

		TextView dateText = dayView.findViewById(R.id.redesign_day_date_text);
		TextView homeAwayText = dayView.findViewById(R.id.redesign_day_home_away_text);
		ImageView oppLogo = dayView.findViewById(R.id.redesign_day_opp_logo);
		ViewGroup headerContainer = dayView.findViewById(R.id.redesign_day_header_container);
		ImageView dayIndicator = dayView.findViewById(R.id.calendar_day_selected);
		TextView scoreView = dayView.findViewById(R.id.calendar_score);

		GameCalendarData data = (GameCalendarData) this.data;

		// Games are keyed by EventDate. containsKey decides whether the day has a game, and get
		// returns that game.
		Event.EventDate date = new Event.EventDate(calendar);
		boolean hasGame = data.containsKey(date);

		ScheduleGame game = data.get(date);

		if (inMonth) {
			dateText.setText("" + calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			// Days outside the shown month become invisible instead of gone, so they still take up
			// their slot in the seven-column grid.
			dayView.setVisibility(View.INVISIBLE);
		}

		// The opponent logo is a square at 80% of the cell width. For example, a 154 px cell gives
		// a 123 px logo.
		oppLogo.getLayoutParams().width = (int) (CAL_CELL_WIDTH * 0.8);
		oppLogo.getLayoutParams().height = (int) (CAL_CELL_WIDTH * 0.8);

		// The selected and today markers use separate views and can both show on the same cell.
		format.setViewVisibility(dayView, R.id.calendar_day_selected, selected ? View.VISIBLE : View.INVISIBLE); // selected indicator
		format.setViewVisibility(dayView, R.id.calendar_day_today, today ? View.VISIBLE : View.INVISIBLE); // today indicator

		if (hasGame) {
			// The game is stored as the view's tag. onClick treats a view tagged with a
			// ScheduleGame as a link to that game's stats screen.
			dayView.setTag(game);

			// Home and away games get different header colors and labels. The selected-day marker
			// is tinted to match the header.
			if (game.home) {
				headerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.calendar_home_bg));
				dateText.setTextColor(getColor(R.color.calendar_home_text));
				homeAwayText.setText("HOME");
				homeAwayText.setTextColor(getColor(R.color.calendar_home_text));
				dayIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.calendar_home_bg)));
			} else {
				headerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.calendar_away_bg));
				dateText.setTextColor(getColor(R.color.calendar_away_text));
				homeAwayText.setText("AWAY");
				homeAwayText.setTextColor(getColor(R.color.calendar_away_text));
				dayIndicator.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.calendar_away_bg)));
			}

			// The opponent logo is loaded only when LogoFactory returns a non-empty URL for the
			// opponent's tri-code. Otherwise the image stays unset.
			if (!TextUtils.isEmpty(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT)))
				Picasso.get().load(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT)).into(oppLogo);

			// A finished game shows its result followed by the away score and then the home score.
			// For example, wlt "W", awayScore "98" and homeScore "95" give "W 98 - 95". Other
			// games show the formatted start time.
			if (game.type == ScheduleGame.Type.FINAL) {
				scoreView.setText(game.wlt + " " + game.awayScore + " - " + game.homeScore);
				scoreView.setVisibility(View.VISIBLE);
			} else {
				scoreView.setText(game.time_formatted);
				scoreView.setVisibility(View.VISIBLE);
			}

		} else {
			// A day without a game is tagged with the string "BYE", so onClick's ScheduleGame
			// check does not match it, and the score line collapses.
			dayView.setTag("BYE");
			scoreView.setVisibility(View.GONE);
		}
		return dayView;
	}

	@Override
	public void selectDay(GregorianCalendar day) {

		if (data == null) { // still not ready
			return;
		}

		// Clearing the frame first ensures that at most one card is ever shown, whichever day was
		// selected before.
		detail_frame.removeAllViews();

		GameCalendarData data = (GameCalendarData) this.data;

		Event.EventDate date = new Event.EventDate(day);
		boolean hasGame = data.containsKey(date);
		ScheduleGame myGame = data.get(date);
		if (!hasGame) {
			detail_frame.setVisibility(View.GONE);

		} else {
			// The card is inflated against detail_frame so it gets that frame's layout params, but
			// it is attached only by the addView call below.
			CardView card_view =(CardView) inflate.inflate(R.layout.calendar_card_schedule_h10, detail_frame, false);
			card_view.setElevation(0);
			updateGameInfo(card_view, myGame, data);
			detail_frame.addView(card_view);
			detail_frame.setVisibility(View.VISIBLE);
		}
	}

	private String[] parseGameResults(String resultString){
		String[] res = {"",""};
		if(resultString != null) {
			String homeAway = resultString.split(" ")[0];
			String[] scores = homeAway.split("-");
			if (scores.length == 2 ){
				res[0] = scores[0];
				res[1] = scores[1];
			}
		}
		return res;
	}

	@Override
	public void onCalendarClick(CalendarView view, GregorianCalendar day) {

	}

	@Override
	public void onMonthChanged(CalendarView view, GregorianCalendar day) {

		String text = monthNameFormat.format(day.getTime());
		if (selectedMonth != null)
			selectedMonth.setText(text);
	}

	@Override
	public void onClick(View view) {
		if (view.equals(buttonDecrementMonth) && data.hasEventBeforeMonth(calendar.getCurrentMonth())) {
			calendar.decrementMonth();
		} else if (view.equals(buttonIncrementMonth) && data.hasEventAfterMonth(calendar.getCurrentMonth())) {
			calendar.incrementMonth();
		} else if (calDownloadButton != null && view.equals(calDownloadButton)) {
			if (data instanceof GameCalendarData && !TextUtils.isEmpty(((GameCalendarData) data).scheduleDownloadUrl)) {
				YCUrlResolver.get().resolveUrl(((GameCalendarData)data).scheduleDownloadUrl,view.getContext());
				return;
			} else
				addToCalendar();
		}else if (listViewSwitchButton != null && view.equals(listViewSwitchButton)) {
			if (data instanceof GameCalendarData && !TextUtils.isEmpty(((GameCalendarData) data).filterYCURL)) {
				YCUrlResolver.get().resolveUrl(((GameCalendarData) data).filterYCURL, view.getContext());
				return;
			} else
				startActivity(new Intent(RedesignCalendarActivity.this, FilterScheduleActivity.class));
		}else if (watchButton != null && view.equals(watchButton)) {
			// The watch button plays only the first media item of its tagged game, and does
			// nothing when the game has no media.
			ScheduleGame game = (ScheduleGame) watchButton.getTag();
			if(game.mediaList != null && !game.mediaList.isEmpty()) {
				MediaActivity.playMediaItem(this, game.mediaList.get(0), getResources().getString(R.string.analytics_res_major_video_vod));
			}
		} else if (button != null && view.equals(button)) {
			// For a finished game, the button opens a stats screen. The screen is chosen by the
			// flavor checks in order: NHL or AHL first, then NCAA when the box score is allowed,
			// then the other leagues, and otherwise the plain box score. For any other game state,
			// the button opens tickets.
			ScheduleGame game = (ScheduleGame) button.getTag();
			if (game.type.toType() == com.belravel.nba.mobile.schedule.data.ScheduleGame.Type.FINAL) {
				Intent intent;
				if (Config.isNHLApp() || Config.isAHLApp()) {
					intent = new Intent(this, GameStatsTabActivity.class);
					intent.putExtra("Game stats tab activity extra selected type", 0);
					intent.putExtra("YinzMenuActivity id param", game.id);
				} else if (Config.isNCAAApp() && !game.disable_boxscore) {
					intent = new Intent(this, NCAABoxScoreActivity.class);
					intent.putExtra("YinzMenuActivity id param", game.id);
				} else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
					intent = new Intent(this, GameStatsTabActivity.class);
					intent.putExtra("Game stats tab activity extra selected type", 0);
					intent.putExtra("YinzMenuActivity id param", game.id);
				} else {
					intent = new Intent(this, BoxScoreActivity.class);
					intent.putExtra("YinzMenuActivity id param", game.id);
				}
				super.startActivity(intent);
			} else {
				YCUrl ycUrl = new YCUrl(game.tickets_url);
				// A ticket URL that is an in-app link goes through the resolver. Any other URL
				// opens in WebActivity, titled with the upper-cased ticket label and tagged for
				// analytics with the game id.
				if (ycUrl.isYCLink()) {
					YCUrlResolver.get().resolveUrl(ycUrl, this);
				} else {
					Intent intent = new Intent(this, WebActivity.class);
					intent.putExtra("YinzMenuActivity url param", game.tickets_url);
					intent.putExtra("YinzMenuActivity title param", game.tickets_label.toUpperCase(Locale.US));
					intent.putExtra("YinzMenuActivity major res param", getResources().getString(R.string.analytics_res_major_tickets));
					intent.putExtra("YinzMenuActivity minor res param", game.id);
					if(BelravelAccountManager.isUserAuthenticated())
						BelravelAccountManager.getUserEmail();
					super.startActivity(intent);
				}
			}
		} else {
			// Any other view tagged with a ScheduleGame opens that game's stats. The flavor order
			// is the same as above, but NCAA apps here always get the NCAA box score.
			if (view.getTag() instanceof ScheduleGame) {
				ScheduleGame game = (ScheduleGame) view.getTag();
				Intent intent;
				if (Config.isNHLApp() || Config.isAHLApp()) {
					intent = new Intent(this, GameStatsTabActivity.class);
					intent.putExtra("Game stats tab activity extra selected type", 0);
					intent.putExtra("YinzMenuActivity id param", game.id);
				} else if (Config.isNCAAApp()) {
					intent = new Intent(this, NCAABoxScoreActivity.class);
					intent.putExtra("YinzMenuActivity id param", game.id);
				} else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
					intent = new Intent(this, GameStatsTabActivity.class);
					intent.putExtra("Game stats tab activity extra selected type", 0);
					intent.putExtra("YinzMenuActivity id param", game.id);
				} else {
					intent = new Intent(this, BoxScoreActivity.class);
					intent.putExtra("YinzMenuActivity id param", game.id);
				}
				super.startActivity(intent);
			} else {
				Object from = view.getTag();
				if (from instanceof ScheduleGame) {
					ScheduleGame game = (ScheduleGame) from;
					Intent intent;
					if (Config.isNHLApp() || Config.isAHLApp()) {
						intent = new Intent(this, GameStatsTabActivity.class);
						intent.putExtra("Game stats tab activity extra selected type", 0);
						intent.putExtra("YinzMenuActivity id param", game.id);
					} else if (Config.isNCAAApp()) {
						intent = new Intent(this, NCAABoxScoreActivity.class);
						intent.putExtra("YinzMenuActivity id param", game.id);
					} else if (Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
						intent = new Intent(this, GameStatsTabActivity.class);
						intent.putExtra("Game stats tab activity extra selected type", 0);
						intent.putExtra("YinzMenuActivity id param", game.id);
					} else {
						intent = new Intent(this, BoxScoreActivity.class);
						intent.putExtra("YinzMenuActivity id param", game.id);
					}
					super.startActivity(intent);
				}
			}
		}
		super.onClick(view);
	}

	private void addToCalendar() {
		// Every step runs inside a try block, so any exception is logged and shown to the user as
		// an error popup.
		try {
			final Account sync_account = getSyncAccount(this);
			// Without a sync account or game data, the method only logs the cause and stops.
			if (sync_account == null || data == null || !(data instanceof GameCalendarData)) {
				// if the system can't create a local account, we can't add to calendar
				DLog.v("ERROR ADDING GAMES TO CALENDAR.  ACCOUNT IS NULL? " + (sync_account == null) + ", DATA IS NULL " + (data == null));
			} else {

				final String calName = (((GameCalendarData) data).team.fullName + " Schedule");

				// The current time, not the next game's time, is what the "View Events" action
				// later opens the device calendar at.
				final long nextEventTime = System.currentTimeMillis();

				// Read permission is checked first, then write permission. Each missing permission
				// is requested and the method returns. onRequestPermissionsResult calls the method
				// again after a grant, so it can run up to three times before reaching the popup.
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, REQUEST_READ_CALENDAR);
					return;
				} else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_WRITE_CALENDAR);
					return;
				}

				// The user must confirm before anything is written. Cancel runs an empty action
				// and changes nothing.
				Popup.actionPopup(this, "", "Subscribe to the calendar \"" + calName + "\"?", new Runnable() {
					@Override
					public void run() {
						// The spinner shows and the download button is disabled while the sync
						// runs, so a second subscription cannot start.
						postShowSpinner();
						calDownloadButton.setEnabled(false);

						CalendarUpdateSyncAdapter.updateCalendar(RedesignCalendarActivity.this, sync_account, new CalendarSyncListener() {
							@Override
							public void onCalendarSyncComplete(final boolean success) {
								postHideSpinner();
								// runOnUiThread makes the button change happen on the UI thread,
								// whatever thread calls the sync listener.
								RedesignCalendarActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										calDownloadButton.setEnabled(true);
									}
								});

								if (success) {
									Popup.actionPopup(RedesignCalendarActivity.this, "", "The calendar " + calName + " has been added", new Runnable() {
										@Override
										public void run() {
											// Builds the calendar provider's "time" URI with the
											// millisecond timestamp appended. ACTION_VIEW on this
											// URI opens a calendar app at that moment.
											Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
											builder.appendPath("time");
											ContentUris.appendId(builder, nextEventTime);
											Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
											startActivity(intent);
										}
									}, "View Events", new Runnable() {
										@Override
										public void run() {
										}
									}, "OK");

									// The update receiver is enabled only after a successful sync.
									// DONT_KILL_APP keeps the process running through the change.
									ComponentName receiver = new ComponentName(RedesignCalendarActivity.this, CalendarUpdateSyncReceiver.class);
									PackageManager pm = getPackageManager();

									pm.setComponentEnabledSetting(receiver,
											PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
											PackageManager.DONT_KILL_APP);

									// The sync authority is the package name plus ".provider". The
									// same authority string is used for both the automatic and the
									// periodic sync settings.
									ContentResolver.setSyncAutomatically(
											sync_account,
											getPackageName() + ".provider",
											true);


									// addPeriodicSync takes its period in seconds, so 900 asks for
									// a sync roughly every 15 minutes.
									ContentResolver.addPeriodicSync(
											sync_account,
											getPackageName() + ".provider",
											Bundle.EMPTY,
											900L);

									CalendarUpdateSyncReceiver.scheduleCalendarUpdates(RedesignCalendarActivity.this);
								} else {
									Popup.popup(RedesignCalendarActivity.this, "Error", "There was an error adding games to your calendar");
								}
							}
						}, 0L, true);
					}
				}, "Subscribe", new Runnable() {
					@Override
					public void run() {
					}
				}, "Cancel");

			}
		} catch (Exception e) {
			DLog.e("Error adding games to calendar",e);
			Popup.popup(RedesignCalendarActivity.this, "Error", "There was an error adding games to your calendar");
		}
	}

	public static Account getSyncAccount(Context context) {
		// Create the account type and default account
		Account newAccount = new Account(
				context.getString(R.string.CALENDAR_SYNC_ACCOUNT), context.getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
		// Get an instance of the Android account manager
		AccountManager accountManager =
				(AccountManager) context.getSystemService(ACCOUNT_SERVICE);
		/*
		 * Add the account and account type, no password or user data.
		 * If successful, return the Account object.
		 */
		if (accountManager.addAccountExplicitly(newAccount, null, null)) {
			return newAccount;
		} else {
			/*
			 * The account exists or some other error occurred;
			 * fall back to an existing account of this type.
			 */
			Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.CALENDAR_SYNC_ACCOUNT_TYPE));
			// addAccountExplicitly returns false when the account already exists. In that case the
			// first account of the same type is reused. The method returns null only when none
			// exists.
			if (accounts.length > 0)
				return accounts[0];
		}

		return null;
	}

	static final private int REQUEST_GET_ACCOUNTS = 1;
	static final private int REQUEST_WRITE_CALENDAR = 2;
	static final private int REQUEST_READ_CALENDAR = 3;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Each of the three request codes retries addToCalendar, but only when the first result
		// was granted. A denial ends the flow without a message.
		switch (requestCode) {
			case REQUEST_GET_ACCOUNTS:
			case REQUEST_WRITE_CALENDAR:
			case REQUEST_READ_CALENDAR:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					addToCalendar();
				}
				break;
		}
	}

	/**
	 * Moves the calendar to the month of the next upcoming game, but only when the current month
	 * has no events. It returns true only when it moved. A schedule with only past games leaves
	 * the month unchanged.
	 */
	protected boolean selectNextMonthWithGame() {
		boolean val = false;
		// if there are not games in this month, advance until there is a game
		if (!data.hasEventInCurrentMonth()) {
			if (data.getNextFutureEvent() != null) {
				// advance to this
				calendar.setMonth(data.getNextFutureEvent().date_cal);
				val = true;
			}
		}
		return val;
	}

	@Override
	public void onImageRetreived(String url, Bitmap bm, Object tag) {
		if (tag instanceof ScheduleGame) {
			ScheduleGame item = (ScheduleGame) tag;
			View detailGroup = this.findViewById(R.id.calendar_detail_frame);
			if(detailGroup!= null) {
				View row = detailGroup.findViewById(R.id.calendar_item_view);
				if (row != null && bm != null) {
					// For a home game (home true), an image URL that matches the opponent's logo
					// gives homePreference = !home = false, so the image goes in the left slot.
					// Any other URL for that game goes in the right slot.
					boolean homePreference = (url.equals(LogoFactory.logoUrl(item.opponentTriCode, LogoFactory.BackgroundType.LIGHT)) || url.equals(item.opponentLogoUrl)) ? !item.home : item.home;
					int logoViewId = homePreference ? R.id.schedule_item_logo_right : R.id.schedule_item_logo_left;
					format.formatImageView(row, logoViewId, bm);
					format.setViewVisibility(row, logoViewId, View.VISIBLE);
				} else {
					DLog.v("row or image is null!");
				}
			}
			else
			{
				DLog.v("detailGroup is null!");
			}
		}
	}

	@Override
	public String getAnalyticsMinorString() {

		// For the D-League flavor, the team id becomes the analytics minor string when both the
		// team and its id are present. All other cases defer to the base class.
		if(Config.isNBADLeagueApp() && (this.scoresTeam!=null&&this.scoresTeam.id!=null)) {
			return this.scoresTeam.id;
		}

		return super.getAnalyticsMinorString();
	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_calendar;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_CALENDAR;
	}

	@Override
	public void onBackPressed()
	{
		// The application callbacks may consume the back press. The default back handling runs
		// only when they return false or are not present.
		if (getApplicationContext() instanceof YinzLifecycleCallbacks)
		{
			if(!((YinzLifecycleCallbacks) getApplicationContext()).onBackPressed(this))
				super.onBackPressed();
		}
		else
			super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (getApplicationContext() instanceof YinzLifecycleCallbacks)
			((YinzLifecycleCallbacks) getApplicationContext()).onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (getApplicationContext() instanceof YinzLifecycleCallbacks)
			((YinzLifecycleCallbacks) getApplicationContext()).onActivityResult(this,requestCode,resultCode,data);
	}

	/**
	 * Fills the detail card from one game. The logos, names, records and scores are placed into
	 * left and right slots, an optional headline button is built, views are shown or hidden by
	 * game state, and a card click is wired to open game stats.
	 */
	private void updateGameInfo(ViewGroup container, ScheduleGame game, GameCalendarData data) {

		TextView teamNames = container.findViewById(R.id.card_schedule_new_team_names);
		TextView date = container.findViewById(R.id.card_schedule_new_date);
		TextView radioInfo = container.findViewById(R.id.card_schedule_new_radio_info);
		TextView tvInfo = container.findViewById(R.id.card_schedule_new_tv_info);
		TextView byeWeekText = container.findViewById(R.id.card_schedule_new_bye_week_text);
		TextView homeRecord = container.findViewById(R.id.card_schedule_new_home_team_record);
		TextView awayRecord = container.findViewById(R.id.card_schedule_new_away_team_record);
		TextView liveIndicator = container.findViewById(R.id.card_schedule_new_live_indicator);
		ImageView byeWeekLogo = container.findViewById(R.id.card_schedule_new_bye_week_logo);
		TextView finalIndicator = container.findViewById(R.id.card_schedule_new_final_indicator);
		TextView liveState = container.findViewById(R.id.card_schedule_new_live_state_quarter);
		TextView liveClock = container.findViewById(R.id.card_schedule_new_live_state_clock);
		TextView homeScore = container.findViewById(R.id.card_schedule_new_home_team_score);
		TextView awayScore = container.findViewById(R.id.card_schedule_new_away_team_score);
		TextView venueName = container.findViewById(R.id.card_schedule_new_venue);
		TextView byeWeekRecord = container.findViewById(R.id.card_schedule_new_bye_week_record);
		ViewGroup buttonsContainer = container.findViewById(R.id.card_schedule_new_buttons_container);
		ViewGroup liveInfoContainer = container.findViewById(R.id.card_schedule_new_live_state_info);
		ViewGroup byeWeekContainer = container.findViewById(R.id.card_schedule_new_bye_week_container);
		ViewGroup nonByeWeekContainer = container.findViewById(R.id.card_schedule_new_non_bye_week_container);
		ImageView homeLogo = container.findViewById(R.id.card_schedule_new_home_team_logo);
		ImageView awayLogo = container.findViewById(R.id.card_schedule_new_away_team_logo);

		// The view slots swap when the configuration puts the home team on the left. The team
		// strings chosen below then fill these slots.
		ImageView leftLogo = Config.useHomeTeamOnLeft ? awayLogo : homeLogo;
		ImageView rightLogo = Config.useHomeTeamOnLeft ? homeLogo : awayLogo;
		TextView leftScore = Config.useHomeTeamOnLeft ? awayScore : homeScore;
		TextView rightScore = Config.useHomeTeamOnLeft ? homeScore : awayScore;
		TextView leftRecord = Config.useHomeTeamOnLeft ? awayRecord : homeRecord;
		TextView rightRecord = Config.useHomeTeamOnLeft ? homeRecord : awayRecord;

		String leftTeamTri;
		String rightTeamTri;
		String rightTeamRecord;
		String leftTeamRecord;
		String leftTeamTriForLogo;
		String rightTeamTriForLogo;
		// For a home game, this team's code and record take the left strings and the opponent's
		// take the right. For an away game, the two sides swap.
		if(game.home){
			leftTeamTri = data.team.triCode;
			rightTeamTri = game.opponentTriCode;
			leftTeamRecord = data.team.record;
			rightTeamRecord = game.opponentRecord;
			leftTeamTriForLogo = data.team.triCode;
			rightTeamTriForLogo = game.opponentTriCode;
		}else{
			leftTeamTri = game.opponentTriCode;
			rightTeamTri = data.team.triCode;
			leftTeamRecord = game.opponentRecord;
			rightTeamRecord = data.team.record;
			leftTeamTriForLogo = game.opponentTriCode;
			rightTeamTriForLogo = data.team.triCode;
		}

		String leftLogoUrl = LogoFactory.logoUrl(leftTeamTriForLogo, LogoFactory.BackgroundType.LIGHT);
		String rightLogoUrl = LogoFactory.logoUrl(rightTeamTriForLogo, LogoFactory.BackgroundType.LIGHT);

		// Each logo is loaded without a placeholder, and only when LogoFactory returns a non-empty
		// URL.
		if (leftLogoUrl != null && !TextUtils.isEmpty(leftLogoUrl)) {
			Picasso.get().load(leftLogoUrl).noPlaceholder().into(leftLogo);
		}

		if (rightLogoUrl != null && !TextUtils.isEmpty(rightLogoUrl)) {
			Picasso.get().load(rightLogoUrl).noPlaceholder().into(rightLogo);
		}

		// The team line is written only when both codes are non-empty. With home on the left,
		// codes "AAA" and "BBB" give "AAA vs BBB". Otherwise they give "BBB @ AAA".
		if (!TextUtils.isEmpty(leftTeamTri) && !TextUtils.isEmpty(rightTeamTri)) {
			if (Config.useHomeTeamOnLeft){
				teamNames.setText(leftTeamTri + " vs " + rightTeamTri);
			}else {
				teamNames.setText(rightTeamTri + " @ " + leftTeamTri);
			}
		}

		if (!TextUtils.isEmpty(leftTeamRecord))
			leftRecord.setText(leftTeamRecord);
		if (!TextUtils.isEmpty(rightTeamRecord))
			rightRecord.setText(rightTeamRecord);
		date.setText(game.time_formatted);
		// The short month-day label uses the device's default locale.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM d");
		tvInfo.setText(dateFormatter.format(game.dateObject));
		radioInfo.setText(game.radio);
		venueName.setText(game.venue);
		liveState.setText(game.quarterShortHand);
		liveClock.setText(game.clock);
		leftScore.setText(game.homeScore);
		rightScore.setText(game.awayScore);

		// For a bye, the card shows this team's logo and, when present, its record in place of a
		// matchup.
		if(game.type.toType() == com.belravel.nba.mobile.schedule.data.ScheduleGame.Type.BYE){
			if (LogoFactory.logoUrl(game.team.triCode, LogoFactory.BackgroundType.LIGHT) != null &&
					!TextUtils.isEmpty(LogoFactory.logoUrl(game.team.triCode, LogoFactory.BackgroundType.LIGHT)))
				Picasso.get().load(LogoFactory.logoUrl(game.team.triCode, LogoFactory.BackgroundType.LIGHT).trim()).noPlaceholder().into(byeWeekLogo);
			if(!TextUtils.isEmpty(game.team.record)){
				byeWeekRecord.setText(game.team.record);
				byeWeekRecord.setVisibility(View.VISIBLE);
			}
		}

		// At most one headline button is built. Its container is cleared first, so rebuilding the
		// card never stacks buttons.
		if (game.itemButton != null) {
			buttonsContainer.removeAllViews();
			buttonsContainer.setVisibility(View.VISIBLE);
			BoxScoreData.HeadlineButton headlineButton = game.itemButton;

			LinearLayout buttonView = (LinearLayout)inflate.inflate(R.layout.card_schedule_new_button, buttonsContainer, false);

			// A zero width with weight 1 lets the button fill the row, less 15 dp of margin on
			// each side.
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1f);
			buttonParams.setMargins(UiUtils.dpToPixels(15),0,UiUtils.dpToPixels(15),0);
			buttonView.setLayoutParams(buttonParams);

			TextView buttonTitle = buttonView.findViewById(R.id.card_schedule_new_button_title);
			ImageView buttonImage = buttonView.findViewById(R.id.card_schedule_new_button_image);
			View buttonSeparator = buttonView.findViewById(R.id.card_schedule_new_button_separator);
			ViewGroup buttonHolder = buttonView.findViewById(R.id.card_schedule_new_button_holder);

			buttonSeparator.setVisibility(View.GONE);

			// Only an image shows when there is no title, and only a title shows when there is no
			// image. Otherwise both show, including when both are empty.
			if (!TextUtils.isEmpty(headlineButton.ImageURL) && TextUtils.isEmpty(headlineButton.title)) {
				buttonImage.setVisibility(View.VISIBLE);
				buttonTitle.setVisibility(View.GONE);
				Picasso.get().load(headlineButton.ImageURL).into(buttonImage);
			} else if (!TextUtils.isEmpty(headlineButton.title) && TextUtils.isEmpty(headlineButton.ImageURL)) {
				buttonImage.setVisibility(View.GONE);
				buttonTitle.setVisibility(View.VISIBLE);
				buttonTitle.setText(headlineButton.title);
				buttonTitle.setTextColor(ContextCompat.getColor(this,R.color.cards_primary_text_color));
			} else {
				buttonImage.setVisibility(View.VISIBLE);
				buttonTitle.setVisibility(View.VISIBLE);
				buttonTitle.setText(headlineButton.title);
				buttonTitle.setTextColor(ContextCompat.getColor(this, R.color.cards_primary_text_color));
				Picasso.get().load(headlineButton.ImageURL).into(buttonImage);
			}

			// An in-app link is resolved without launching, and the resulting intent is then
			// started. Any other URL opens in an external ACTION_VIEW handler.
			buttonHolder.setOnClickListener(v -> {
				if(headlineButton.ycUrl.isYCLink())
					startActivity(YCUrlResolver.get().resolveUrl(headlineButton.ycUrl,this, URLResolver.LaunchType.DO_NOT_LAUNCH));
				else{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(headlineButton.ycUrl.toStringUrl()));
					startActivity(browserIntent);
				}
			});

			// The button gets a 1 dp outlined rectangle in the card colors and 10 dp of padding on
			// every side.
			GradientDrawable buttonDrawable = new GradientDrawable();
			buttonDrawable.setShape(GradientDrawable.RECTANGLE);
			buttonDrawable.setStroke(UiUtils.dpToPixels(1), ContextCompat.getColor(this,R.color.card_border_color));
			buttonDrawable.setColor(ContextCompat.getColor(this,R.color.cards_BG_color));
			buttonHolder.setBackground(buttonDrawable);
			buttonHolder.setPadding(UiUtils.dpToPixels(10),UiUtils.dpToPixels(10),UiUtils.dpToPixels(10),UiUtils.dpToPixels(10));

			buttonsContainer.addView(buttonView);
		} else {
			buttonsContainer.setVisibility(View.GONE);
		}

		// toggle view visibility by game state
		switch(game.type) {
			case CURRENT:
				radioInfo.setVisibility(View.VISIBLE);
				tvInfo.setVisibility(View.VISIBLE);
				teamNames.setVisibility(View.VISIBLE);
				homeRecord.setVisibility(View.GONE);
				awayRecord.setVisibility(View.GONE);
				homeScore.setVisibility(View.VISIBLE);
				awayScore.setVisibility(View.VISIBLE);
				finalIndicator.setVisibility(View.GONE);
				venueName.setVisibility(View.VISIBLE);
				liveInfoContainer.setVisibility(View.VISIBLE);
				byeWeekContainer.setVisibility(View.GONE);
				nonByeWeekContainer.setVisibility(View.VISIBLE);
				break;
			case SCHEDULED:
				radioInfo.setVisibility(View.VISIBLE);
				tvInfo.setVisibility(View.VISIBLE);
				homeScore.setVisibility(View.GONE);
				awayScore.setVisibility(View.GONE);
				homeRecord.setVisibility(View.VISIBLE);
				awayRecord.setVisibility(View.VISIBLE);
				byeWeekContainer.setVisibility(View.GONE);
				nonByeWeekContainer.setVisibility(View.VISIBLE);
				teamNames.setVisibility(View.VISIBLE);
				venueName.setVisibility(View.VISIBLE);
				liveInfoContainer.setVisibility(View.GONE);
				break;
			case FINAL:
				radioInfo.setVisibility(View.INVISIBLE);
				tvInfo.setVisibility(View.VISIBLE);
				homeRecord.setVisibility(View.GONE);
				awayRecord.setVisibility(View.GONE);
				homeScore.setVisibility(View.VISIBLE);
				awayScore.setVisibility(View.VISIBLE);
				finalIndicator.setVisibility(View.VISIBLE);
				venueName.setVisibility(View.VISIBLE);
				teamNames.setVisibility(View.VISIBLE);
				liveInfoContainer.setVisibility(View.GONE);
				byeWeekContainer.setVisibility(View.GONE);
				nonByeWeekContainer.setVisibility(View.VISIBLE);
				break;
			case BYE:
				byeWeekContainer.setVisibility(View.VISIBLE);
				nonByeWeekContainer.setVisibility(View.GONE);
				tvInfo.setVisibility(View.VISIBLE);
				radioInfo.setVisibility(View.INVISIBLE);
				date.setVisibility(View.GONE);
				break;
		}

		((AnalyticsReportingCardView)container).addOnClickAction(view -> {
			Intent intent = new Intent(this, GameStatsTabActivity.class);
			intent.putExtra("Game stats tab activity extra selected type", 0);
			intent.putExtra("YinzMenuActivity id param", game.id);
			startActivity(intent);
		});
	}
}
