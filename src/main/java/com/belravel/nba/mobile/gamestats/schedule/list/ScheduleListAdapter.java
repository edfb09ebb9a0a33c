/*
 * Binds schedule rows to list item views, choosing a layout from the row type and the app
 * configuration: section headers, final games, scheduled games, and an NCAA layout used for both
 * game types. Each view method reuses convertView or inflates its layout and then fills every
 * field. The row type's ordinal is its view type, so recycled views always come back to a method
 * that expects their layout. Logos arrive either through ThumbnailCache, which calls back through
 * the handler and listener, or through Picasso. Ticket and headline buttons are tagged with their
 * ScheduleGame so that onClick can open that game's stats or box score screen.
 */
package com.belravel.nba.mobile.gamestats.schedule.list;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oneup.torontofc.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.util.ArrayList;

public class ScheduleListAdapter extends ArrayListAdapter<ScheduleRow> implements View.OnClickListener
{

	private Handler handler; 
	private ImageCache.ImageCacheListener listener;
	private Context context;
	public ScheduleListAdapter(Context c, ArrayList<ScheduleRow> l, Handler h, ImageCache.ImageCacheListener imageCacheListener)
	{
		super(c, l);
		handler = h;
		context = c;
		listener = imageCacheListener;
	}

	/**
	 * Replaces the listener passed to ThumbnailCache for every later logo request; requests
	 * already started keep the old one.
	 */
	public void setImageCacheListener(ImageCache.ImageCacheListener l)
	{
		this.listener = l;
	}
	
	@Override
	protected View getView(View convertView, ScheduleRow row, int position) 
	{
		// Returns null for any row type other than the three handled cases.
		View view = null;
		switch(row.type)
		{
		case SECTION:
			view = getHeaderView(convertView, row);
			break;
		case GAME_FINAL:
			if(Config.isNCAAApp()){
				view = getNCAAScheduleView(convertView, row);
			}
			else {
				view = getFinalView(convertView, row);
			}
			break;
		case GAME_SCHEDULED:
			if(Config.isNCAAApp()) {
				view = getNCAAScheduleView(convertView, row);
			} else {
				view = getScheduledView(convertView, row);
			}
			break;
		}
		
		
		return view;
	}
 
	
	@SuppressWarnings("deprecation")
	private View getHeaderView(View convertView, ScheduleRow row)
	{
		
		View view = convertView;
		if(view == null)
		{
			// Inflated without a parent, so layout parameters from the root of header_in_page are
			// not applied.
			view = inflate.inflate(R.layout.header_in_page, null);
		}
		
		format.formatTextView(view, R.id.header_in_page_text, row.section.heading);
		
		return view;
	}
	
	/**
	 * Returning false makes the list consult isEnabled for each row rather than treating every row
	 * as tappable.
	 */
	@Override
	public boolean areAllItemsEnabled() 
	{
		return false;
	}
	
	@Override
	public boolean isEnabled(ScheduleRow row) 
	{
		// Section headers have no game, so they are disabled along with games whose box score is
		// off and byes.
		if(row == null || row.game==null || row.game.disable_boxscore || row.game.type.equals(ScheduleGame.Type.BYE))
			return false;

		return true;
	}
	
	private View getNCAAScheduleView(View convertView, ScheduleRow row){
		
		View view = convertView;
		if(view == null)
		{
			view = inflate.inflate(R.layout.ncaa_schedule_item_view, null);
		}
		
		format.formatTextView(view, R.id.ncaa_schedule_item_location, row.game.venue);
		format.formatTextView(view, R.id.ncaa_schedule_item_opponent, row.game.opponent);
		format.formatTextView(view, R.id.ncaa_schedule_item_sport, row.game.date_formatted);
		// A scheduled game shows its TBA text or kick-off time, while current, final and bye games
		// show the result string.
		if(row.game.type == ScheduleGame.Type.SCHEDULED){
			if(row.game.isTBA)
				format.formatTextView(view, R.id.ncaa_schedule_item_score_time, row.game.tBAText);
			else
				format.formatTextView(view, R.id.ncaa_schedule_item_score_time, row.game.time_formatted);
		}
		else					
			format.formatTextView(view, R.id.ncaa_schedule_item_score_time, row.game.result);
		
		
		// Calling equals on the literal means a null URL passes this first test without throwing
		// and is then caught by the null check.
		if(!"".equals(row.game.opponentLogoUrl) && row.game.opponentLogoUrl!=null){
			if (ThumbnailCache.containsImageForUrl(row.game.opponentLogoUrl)) {
				format.formatImageView(view, R.id.ncaa_schedule_item_logo, ThumbnailCache.cachedImageForUrl(row.game.opponentLogoUrl));
			} else {
				// INVISIBLE keeps the logo's space in the layout while the image is fetched,
				// whereas a missing URL removes the space with GONE.
				format.setViewVisibility(view, R.id.ncaa_schedule_item_logo, View.INVISIBLE);
				ThumbnailCache.retreiveImage(handler, row.game.opponentLogoUrl, listener, row.game);
			}
		} else {
			format.setViewVisibility(view, R.id.ncaa_schedule_item_logo, View.GONE);
		}

		FontButton button_card_schedule = view.findViewById(R.id.tickets_button);
		if (row.game.has_tickets_link) {
			button_card_schedule.setText(row.game.tickets_label);
			button_card_schedule.setOnClickListener(this);
			button_card_schedule.setTag(row.game);
			button_card_schedule.setVisibility(View.VISIBLE);
		} else {
			button_card_schedule.setVisibility(View.GONE);
		}

		// The row is tagged with the game id, not the game, so onClick ignores taps on the row
		// itself.
		view.setTag(row.game.id);
		
		return view;
	}
	
	private View getFinalView(View convertView, ScheduleRow row){
		
		View view = convertView;
		if(view == null)
		{
            view = inflate.inflate(R.layout.schedule_item_view_final, null);
		}
		
		if(!row.game.type.equals(ScheduleGame.Type.BYE))
		{
			String away_team = "";
			String away_team_logo_url = "";
			String home_team = "";
			String home_team_logo_url = "";
			String away_team_score = "";
			String home_team_score = "";
		
			// The home flag decides the side: at home the opponent fills the left (away) column
			// and this team the right; away games reverse it.
			if(row.game.home)
			{
				away_team = row.game.opponent;
				away_team_logo_url = LogoFactory.logoUrl(row.game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
					home_team = row.team.name;
					home_team_logo_url = LogoFactory.logoUrl(row.team.triCode, LogoFactory.BackgroundType.LIGHT);
			}
			else
			{
				away_team = row.team.name;
				away_team_logo_url = LogoFactory.logoUrl(row.team.triCode, LogoFactory.BackgroundType.LIGHT);
					home_team = row.game.opponent;
					home_team_logo_url = LogoFactory.logoUrl(row.game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
			}



            // NRL shows teams, logos and scores the other way round
			if (Config.isNRLApp()) {
				// Names, logos and scores are swapped together, so each column still pairs a team
				// with its own score. For example, a home win 24–10 shows this team and 24 on the
				// left under NRL.
				away_team_score = row.game.homeScore;
				home_team_score = row.game.awayScore;

				String swapped_team = away_team;
				away_team = home_team;
                home_team = swapped_team;

				String swapped_logo_url = away_team_logo_url;
				away_team_logo_url = home_team_logo_url;
				home_team_logo_url = swapped_logo_url;
			}
			else {
				away_team_score = row.game.awayScore;
				home_team_score = row.game.homeScore;
			}

			format.formatTextView(view, R.id.schedule_item_left_team, away_team);
			format.formatTextView(view, R.id.schedule_item_right_team, home_team);
		

			format.formatTextView(view, R.id.schedule_item_left_team_record,   away_team_score);
			format.formatTextView(view, R.id.schedule_item_right_team_record,   home_team_score);
			format.formatTextView(view,R.id.schedule_item_left_time , row.game.date_formatted);
            format.formatTextView(view,R.id.schedule_item_right_time , row.game.gameStateString);

			if (Config.isNRLApp() || Config.isNBLApp()) format.formatTextView( view, R.id.schedule_item_logo_divider, "v");
			else format.formatTextView( view, R.id.schedule_item_logo_divider, "@");

			TextView divider = view.findViewById(R.id.schedule_item_logo_divider);
			if (divider != null) {
				// The size is reset on every bind because the bye branch enlarges the same divider
				// to 45sp and the view may be recycled.
				divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			}

			final ImageView home_team_img = view.findViewById(R.id.schedule_item_logo_right);
			final ImageView away_team_img = view.findViewById(R.id.schedule_item_logo_left);

			// Picasso loads the two logos only when both image views exist and both URLs are
			// non-empty.
			if(home_team_img != null && away_team_img != null && !TextUtils.isEmpty(home_team_logo_url) && !TextUtils.isEmpty(away_team_logo_url) ) {
				Picasso.get()
						.load(home_team_logo_url)
						.into(home_team_img);

				Picasso.get()
						.load(away_team_logo_url)
						.into(away_team_img);
			}

			view.setTag(row.game.id);
		}
		else {
			// A recycled view may still show another game, so every text and image is cleared
			// before the divider is reused for the bye label.
			if (view instanceof ViewGroup) {
				emptyViewGroup((ViewGroup) view);
			}

			TextView divider = view.findViewById(R.id.schedule_item_logo_divider);
			if (divider != null) {
				divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
				divider.setText(R.string.bye_upper);
			}
		}

		FontButton button_card_schedule = view.findViewById(R.id.tickets_button);
		// The game is put on the button's tag so that onClick can read its id.
		button_card_schedule.setTag(row.game);
		button_card_schedule.setText(row.game.buttonsList.get(0).title);
		button_card_schedule.setVisibility(View.VISIBLE);
		button_card_schedule.setOnClickListener(this);

		return view;
	}
	
	/**
	 * Walks the tree depth-first, descending into nested groups, removing each image's drawable
	 * and setting each text to an empty string.
	 */
	private void emptyViewGroup(ViewGroup parent) {
		for (int childIndex = 0; childIndex < parent.getChildCount(); childIndex++) {
			View view = parent.getChildAt(childIndex);
			if (view instanceof ViewGroup) {
				emptyViewGroup((ViewGroup) view);
			}
			else if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(null);
			}
			else if (view instanceof TextView) {
				((TextView) view).setText("");
			}
		}
	}
	
	private View getScheduledView(View convertView, ScheduleRow row){
		
		View view = convertView;
		if(view == null)
		{
			view = inflate.inflate(R.layout.schedule_item_view, null);
		}
		
		String away_team = "";
		String away_team_logo_url = "";
		String away_team_wlt = "";
        String home_team = "";
		String home_team_logo_url = "";
		String home_team_wlt = "";
		String home_team_time = "";
		
		// Scheduled rows show team records instead of scores, and the kick-off time always goes in
		// the right column whichever side is home.
		if(row.game.home)
		{
			away_team = row.game.opponent;
			away_team_logo_url = LogoFactory.logoUrl(row.game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
		
			away_team_wlt = row.game.opponentRecord;
				
				home_team = row.team.name;
				home_team_logo_url = LogoFactory.logoUrl(row.team.triCode, LogoFactory.BackgroundType.LIGHT);
				home_team_wlt = row.team.record;
				 home_team_time = row.game.time_formatted;
		}
		else
		{
			away_team = row.team.name;
			away_team_logo_url = LogoFactory.logoUrl(row.team.triCode, LogoFactory.BackgroundType.LIGHT);
			away_team_wlt = row.team.record;
				
				home_team = row.game.opponent;
				home_team_logo_url = LogoFactory.logoUrl(row.game.opponentTriCode, LogoFactory.BackgroundType.LIGHT);
				home_team_wlt = row.game.opponentRecord;
				home_team_time = row.game.time_formatted;
		}
		
		
		
		format.formatTextView( view, R.id.schedule_item_left_team, away_team);
		format.formatTextView( view, R.id.schedule_item_left_team_record,   away_team_wlt);
		
		format.formatTextView( view, R.id.schedule_item_left_time , row.game.date_formatted);
	

        format.formatTextView( view, R.id.schedule_item_left_tv ,row.game.broadcasts,true);


        format.formatTextView( view, R.id.schedule_item_right_team, home_team);
		format.formatTextView( view, R.id.schedule_item_right_team_record,   home_team_wlt);
		format.formatTextView( view,R.id.schedule_item_right_time , home_team_time);
		
		
		
		// find the image url and download
		if (ThumbnailCache.containsImageForUrl(away_team_logo_url)) 
		{
			format.formatImageView(view, R.id.schedule_item_logo_left, ThumbnailCache.cachedImageForUrl(away_team_logo_url));
		} 
		else 
		{
			format.setViewVisibility(view, R.id.schedule_item_logo_left, View.INVISIBLE);
			ThumbnailCache.retreiveImage(handler, away_team_logo_url, listener, row.game);
		}

		if (ThumbnailCache.containsImageForUrl(home_team_logo_url)) 
		{
			format.formatImageView(view, R.id.schedule_item_logo_right, ThumbnailCache.cachedImageForUrl(home_team_logo_url));
		} 
		else 
		{
			format.setViewVisibility(view, R.id.schedule_item_logo_right, View.INVISIBLE);
			ThumbnailCache.retreiveImage(handler, home_team_logo_url, listener, row.game);
		}
		
		FontButton button_card_schedule = view.findViewById(R.id.tickets_button);
		ImageView tickets_image = view.findViewById(R.id.tickets_img_button);
		// A headline button from the feed takes priority over the ticket fields. An IMAGE button
		// shows only the image, and any other type shows only the text button.
		if(row.game.itemButton != null)
		{
			switch (row.game.itemButton.type){
				case IMAGE:
					button_card_schedule.setVisibility(View.GONE);
					tickets_image.setVisibility(View.VISIBLE);
					Picasso.get()
							.load(row.game.itemButton.ImageURL)
							.into(tickets_image);
					tickets_image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Resolves the button's link with DO_NOT_LAUNCH, so the resolver only
							// builds the Intent and this context starts it.
							context.startActivity(YCUrlResolver.get().resolveUrl(row.game.itemButton.ycUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH));
						}
					});
					break;
				default:
					// Checked for null because the layout may lack the image button; the text
					// button is used without such a check.
					if(tickets_image != null)
						tickets_image.setVisibility(View.GONE);

					button_card_schedule.setText(row.game.itemButton.title);
					button_card_schedule.setTag(row.game);
					button_card_schedule.setOnClickListener(this);
					button_card_schedule.setVisibility(View.VISIBLE);
					break;
			}
		}
		else
		{
			// With no headline button the ticket link decides: it shows the ticket label, or hides
			// the button.
			if(tickets_image != null)
			{
				tickets_image.setVisibility(View.GONE);
			}
			if (row.game.has_tickets_link) {
				button_card_schedule.setText(row.game.tickets_label);
				button_card_schedule.setOnClickListener(this);
				button_card_schedule.setTag(row.game);
				button_card_schedule.setVisibility(View.VISIBLE);
			} else {
				button_card_schedule.setVisibility(View.GONE);
			}
		}
		
		view.setTag(row.game.id);
		
		return view;
	}

	@Override
	public int getItemViewType(ScheduleRow row)
	{
		// Ordinals run from 0 to one less than the number of Type values, which fits the range
		// getViewTypeCount reports.
		return row.type.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return ScheduleRow.Type.values().length;
	}

	@Override
	public void onClick(View v)
	{
			// Acts only on views tagged with a ScheduleGame, meaning the buttons; rows tagged with
			// a plain id string do nothing.
			if (v.getTag() instanceof ScheduleGame) {
				ScheduleGame game = (ScheduleGame) v.getTag();

				Intent newIntent;
				// These apps open the tabbed game stats screen on its first tab (0); the rest open
				// the box score directly. Both pass the game id under the same extra key.
				if(Config.isNBAFeature() || Config.isMLSApp() || Config.isWNBAApp() || Config.isNBLApp() || Config.isNHLApp()) {
					newIntent = new Intent(context, GameStatsTabActivity.class);
					newIntent.putExtra("Game stats tab activity extra selected type", 0);
					newIntent.putExtra("YinzMenuActivity id param", game.id);
				}
				else
				{
					newIntent = new Intent(context, BoxScoreActivity.class);
					newIntent.putExtra("YinzMenuActivity id param", game.id);
				}
				context.startActivity(newIntent);
		  }


		}
}
