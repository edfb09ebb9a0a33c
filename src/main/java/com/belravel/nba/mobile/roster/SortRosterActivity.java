/*
 * Shows a team roster that the user can reorder by number, name or position through tabs, and
 * opens a player screen when a player row is tapped. It overrides the LoadingActivity hooks:
 * getLoadingId and getLoadingPath choose what to fetch, loadWithNode parses the result into
 * dataRoster, and populate flattens its sections into one list with header rows for the adapter.
 * selectedList keeps the chosen sort across refreshes, and the loading flag keeps the refresh icon
 * spinning until populate clears it. When Config.isNBADLeagueApp() is true, a second DataLoader
 * fetches a player list, sorted and split by last-name initial, which is attached to the player
 * screen intent.
 */
package com.belravel.nba.mobile.roster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.oneup.torontofc.R;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.roster.adapter.RosterRecyclerViewAdapter;
import com.belravel.nba.mobile.roster.data.SortRosterData;
import com.belravel.nba.mobile.roster.data.SortRosterSection;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class SortRosterActivity extends LoadingActivity implements TabLayout.OnTabSelectedListener
{
	/**
	 * Intent extra key for the team id that onCreate reads and getLoadingId sends.
	 */
	public static final String EXTRA_TEAM_ID = "sort roster activity extra team id";
	private String tabViewKey = null;
	/**
	 * True while a refresh is running; onAnimationEnd reads it to decide whether to restart the
	 * spin or restore the static icon.
	 */
	private boolean loading = false;
    private SortRosterData dataRoster;
	private View rootView;

	private View buttonNumber;
	private View buttonName;
	private View buttonPosition;

	private RosterRecyclerViewAdapter adapter;
	private RecyclerView.LayoutManager layoutManager;

	private String teamId;

	/**
	 * Starts as NUMBER and is reapplied in populate, so freshly loaded data keeps the order the
	 * user last picked.
	 */
	private SortSelection selectedList = SortSelection.NUMBER;
    private DataLoader loader;
    private DataLoader.LoadFunctionWrapper wrapper;
    private Animation autorefreshAnimation;

	@Override
	public void onTabSelected(TabLayout.Tab tab)
	{
		// Other apps map the tab by its text. NRL apps have no number tab, so positions shift by
		// one: position 0 gives values()[1], which is NAME, and position 1 gives POSITION.
		if (!Config.isNRLApp())
		{
			selectList(SortSelection.fromString((String) tab.getText()));
		} else {
			selectList(SortSelection.values()[tab.getPosition()+1]);
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Both are set before super.onCreate, because getLoadingId reads teamId and populateViews
		// attaches adapter; they must exist if the base class calls those hooks during creation.
		teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
		adapter = new RosterRecyclerViewAdapter(this);

		super.onCreate(savedInstanceState);
        // The list stays invisible until the player list has loaded; populateCallback makes it
        // visible again.
        if(Config.isNBADLeagueApp()) {
            RecyclerView recyclerView = findViewById(R.id.roster_frame);
            recyclerView.setVisibility(View.INVISIBLE);
            loader = new DataLoader(0, SortRosterActivity.this) {
                @Override
                protected int getLoadingPath() {
                    return R.string.LOADING_PATH_LEAGUE_PLAYERS;
                }
            };
            wrapper = new DataLoader.LoadFunctionWrapper() {
                @Override
                public void loadCallback(Node node) {
                    // Kept in a field so onClick can attach it to the player screen intent.
                    teamPlayers = parseNode(node);
                }

                @Override
                public void populateCallback() {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadJSONCallback(String json) {

                }
            };
            loader.dispatchLoad(wrapper,false);
        }
    }

	@Override
	protected void populateTitlebar()
	{
		// A title that is already set is kept; otherwise the NRL variant gets its own wording.
		if (TextUtils.isEmpty(mTitle))
		{
			if (!Config.isNRLApp()) {
				mTitle = getResources().getString(R.string.sort_roster);
			} else {
				mTitle = getResources().getString(R.string.sort_roster_nrl);
			}
		}
		super.populateTitlebar();
	}

	@Override
	protected String getLoadingId()
	{
		// Big East sends the id as a query string; every other app sends the bare id, or an empty
		// string when the extra was missing.
		if (Config.isBigEastApp())
		{
			return "?teamId=" + teamId;
		} else if (Config.isNBADLeagueApp() || Config.isNBLApp()) {
            return this.teamId != null ? this.teamId : "";
        } else {
			return teamId != null ? teamId : "";
		}
	}

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.roster_activity);
		rootView = findViewById(R.id.root);

		// The root stays hidden until populate has filled the list, so an empty screen never
		// shows.
		if (rootView != null) {
			rootView.setVisibility(View.INVISIBLE);
		}

		TabLayout sortRosterActivityTabLayout = findViewById(R.id.sort_roster_activity_tab_layout);

		if (sortRosterActivityTabLayout != null) {
			sortRosterActivityTabLayout.setVisibility(View.VISIBLE);
			sortRosterActivityTabLayout.setOnTabSelectedListener(this);
		}

		TabLayout.Tab tabNumber = null;

		// NRL apps get no number tab, which is why onTabSelected offsets positions by one.
		if (!Config.isNRLApp()) {
			tabNumber = sortRosterActivityTabLayout.newTab();
			tabNumber.setText(getResources().getString(R.string.number));
		}

		TabLayout.Tab tabName = sortRosterActivityTabLayout.newTab();
		tabName.setText(getResources().getString(R.string.name));

		TabLayout.Tab tabPosition = sortRosterActivityTabLayout.newTab();
		tabPosition.setText(getResources().getString(R.string.position));

		RecyclerView recyclerView = findViewById(R.id.roster_frame);

		if (recyclerView != null)
		{
			recyclerView.setAdapter(adapter);
			// Phones use a single column. Tablets use a grid of 2 columns in portrait and 3 in
			// landscape, where section headers span the full width. In landscape a header takes
			// all 3 spans and each player takes 1, so three players share a row.
			if (!Config.isTABLET) {
				layoutManager = new LinearLayoutManager(this);
				recyclerView.setLayoutManager(layoutManager);
			} else if (isPortraitOrientation()) {
				layoutManager = new GridLayoutManager(this, 2);
				GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

				gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {

						if (adapter.getItemViewType(position) == R.layout.roster_section_header) {
							return 2;
						} else {
							return 1;
						}
					}
				});

				recyclerView.setLayoutManager(layoutManager);
			} else {
				layoutManager = new GridLayoutManager(this, 3);
				GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

				gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {

						if (adapter.getItemViewType(position) == R.layout.roster_section_header) {
							return 3;
						} else {
							return 1;
						}
					}
				});

				recyclerView.setLayoutManager(layoutManager);
			}
			recyclerView.setHasFixedSize(true);
		}

		// The segmented control is hidden and the tabs replace it, but its buttons still get click
		// listeners, and setButtons keeps their selected state in step.
		View seg = findViewById(R.id.roster_seg_buttons);

		if (seg != null) {
			seg.setVisibility(View.GONE);
		}

		if (seg != null){
			buttonName = seg.findViewById(R.id.button_segmented_center);
		}

		buttonName.setOnClickListener(this);

		if (seg != null){
			buttonNumber = seg.findViewById(R.id.button_segmented_left);
		}

		buttonNumber.setOnClickListener(this);

		if (seg != null){
			buttonPosition = seg.findViewById(R.id.button_segmented_right);
		}

		buttonPosition.setOnClickListener(this);

		// Tabs are added only after the buttons are found. Adding the first tab to an empty
		// TabLayout selects it and fires onTabSelected, which reaches setButtons.
		if (!Config.isNRLApp()) {
			sortRosterActivityTabLayout.addTab(tabNumber);
		}
		sortRosterActivityTabLayout.addTab(tabName);
		sortRosterActivityTabLayout.addTab(tabPosition);

		// The titlebar refresh button is handled in onClick, which starts a reload and the
		// spinning icon.
		refreshButton = titlebar.setAdditionalRightIconButton(this, R.drawable.icon_refresh, this, BaseConfig.RESOURCE_VERSION);
		refreshButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(getString(R.string.acc_titlebar_button_refresh));
		refreshButton.setOnClickListener(this);
	}

	@Override
	protected void animateRefreshButton()
	{
		if (refreshButton == null) {
			return;
		}

		// The spinning icon replaces the static one. The listener is this activity, so
		// onAnimationEnd can chain another spin.
		refreshButton.setImageResource(R.drawable.icon_autorefresh);
		autorefreshAnimation = AnimationUtils.loadAnimation(this, R.anim.autorefresh_icon_spin);
		autorefreshAnimation.setAnimationListener(this);
		refreshButton.animateIcon(autorefreshAnimation);
	}

	/**
	 * Setting true starts the spin. Setting false does not stop it at once; the current cycle
	 * finishes and onAnimationEnd then restores the static icon.
	 */
	public void setLoading(boolean loading)
	{
		this.loading = loading;

		if (loading) {
			animateRefreshButton();
		}
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Only the refresh animation counts. Each cycle restarts while loading is true, so the
		// icon spins until populate calls setLoading(false).
		if(animation.equals(autorefreshAnimation))
		{
			if (loading) {
				animateRefreshButton();
			} else if (refreshButton != null) {
				refreshButton.setImageResource(R.drawable.icon_refresh);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

    @Override
	protected void loadWithNode(Node doc)
	{
		// Replaces the parsed roster on every load; populate reads it afterwards.
		dataRoster = new SortRosterData(doc);
	}

    @Override
	protected void populateRefresh()
	{
		super.populateRefresh();
		populate();
	}

	@Override
	protected void populate()
	{
        // Flattens the sections into one list. A header row is added only for a section with a
        // heading, but sectionOrder advances for every section. Example: section 0 "Guards" with
        // two players, then section 1 with an empty heading and three players, gives one header
        // plus five players; the header and the first two players carry order 0, the other three
        // carry 1.
        ArrayList<StatisticsPlayer> players = new ArrayList<StatisticsPlayer>();

		int sectionOrder = 0;

        for (SortRosterSection section : dataRoster.sections)
        {
        	if (!TextUtils.isEmpty(section.heading)) {
        		StatisticsPlayer sectionHeader = new StatisticsPlayer(section.heading, sectionOrder);
                players.add(sectionHeader);
                sectionHeader.setHeader(true);
			}

            for (StatisticsPlayer player : section.players) {
            	player.sectionOrder = sectionOrder;
                players.add(player);
                player.setHeader(false);
            }
			sectionOrder++;
        }

        adapter.updatePlayers(players);
		// Reapplies the current sort to the new list before the adapter redraws.
		selectList(selectedList);
		adapter.notifyDataSetChanged();

        // Shows the content and lets the refresh spinner wind down.
        rootView.setVisibility(View.VISIBLE);
		setLoading(false);
	}

	private void selectList(SortSelection selection)
	{
		// The sort change is registered under the enum constant's name, such as "NAME", whatever
		// the tab text is.
		registerTabChange(selection.name());
		selectedList = selection;
		adapter.updateSort(selection);
		adapter.notifyDataSetChanged();
		setButtons(selectedList);
	}

	/**
	 * Exactly one of the three buttons ends up selected.
	 */
	private void setButtons(SortSelection selection)
	{
		buttonName.setSelected(selection == SortSelection.NAME);
		buttonNumber.setSelected(selection == SortSelection.NUMBER);
		buttonPosition.setSelected(selection == SortSelection.POSITION);
	}

	@Override
	public void onClick(View v)
	{
		// A refresh click returns early, so super.onClick is skipped for it alone.
		if (v.equals(refreshButton)) {
			refresh(false, false);
			setLoading(true);
			return;
		} else if (v.equals(buttonName)) {
			// Clicking the button that is already selected does nothing.
			if (selectedList != SortSelection.NAME) {
				setButtons(SortSelection.NAME);
				selectList(SortSelection.NAME);
			}
		} else if (v.equals(buttonNumber)) {
			if (selectedList != SortSelection.NUMBER) {
				setButtons(SortSelection.NUMBER);
				selectList(SortSelection.NUMBER);
			}
		} else if (v.equals(buttonPosition)){
			if (selectedList != SortSelection.POSITION) {
				setButtons(SortSelection.POSITION);
				selectList(SortSelection.POSITION);
			}
		} else if (v.getTag() != null && v.getTag() instanceof StatisticsPlayer && !Config.isBigEastApp()) {
            StatisticsPlayer player = (StatisticsPlayer) v.getTag();
            Intent intent = PlayerActivity.getIntent(this, player.id);

			ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
							v.findViewById(R.id.roster_player_thumb), "playerImage");

            if(Config.isNBADLeagueApp())
            {
                intent.putExtra("Player activity extra player list",teamPlayers);
            }

			intent.putExtra(TabletPlayerActivity.IMAGE_URL,player.imageUrl);

            startActivity(intent, options.toBundle());
        }
		// Every click except refresh is also passed to the base class.
		super.onClick(v);
	}

    /**
     * Filled only by the league loader in onCreate, and stays null until that load completes.
     */
    ArrayList<FavoritePlayer> teamPlayers;

    /**
     * Reads each Player child's attributes into a FavoritePlayer, sorts by sortField, then inserts
     * a heading entry with id "-1" and the initial as its last name wherever the first letter of
     * the last name changes. Example: Adams, Allen, Brown becomes A, Adams, Allen, B, Brown. Every
     * last name must be non-empty, since substring(0,1) throws otherwise.
     */
    private ArrayList<FavoritePlayer> parseNode(Node doc)
    {
        ArrayList<FavoritePlayer> playerList = new ArrayList<>();

        ArrayList<Node> playerNodeList = doc.getChildrenWithName("Player");

        for(Node currentNode : playerNodeList)
        {
            String id = currentNode.getAttributeWithName("Id");
            String externalId = currentNode.getAttributeWithName("ExternalId");
            String firstName = currentNode.getAttributeWithName("FirstName");
            String lastName = currentNode.getAttributeWithName("LastName");
            String rank = currentNode.getAttributeWithName("NameRank");

            FavoritePlayer player = new FavoritePlayer(id,externalId,firstName,lastName,rank);

            playerList.add(player);
        }

        Collections.sort(playerList, new Comparator<FavoritePlayer>()
        {
            @Override
            public int compare(FavoritePlayer lhs, FavoritePlayer rhs) {
                // Null entries sort first; any other pair compares by sortField.
                if (lhs == rhs)
                    return 0;
                if (lhs == null)
                    return -1;
                if (rhs == null)
                    return 1;
                return lhs.sortField.compareTo(rhs.sortField);
            }
        });

        ArrayList<FavoritePlayer> playersListLetters = new ArrayList<>();

        for(int i = 0; i < playerList.size(); i ++)
        {
            if(i == 0)
            {
                FavoritePlayer heading = new FavoritePlayer("-1",null,null,playerList.get(i).lastName.substring(0,1),null);
                playersListLetters.add(heading);
            }
            else if(!playerList.get(i).lastName.substring(0,1).equals(playerList.get(i - 1).lastName.substring(0,1)))
            {
                FavoritePlayer heading = new FavoritePlayer("-1",null,null,playerList.get(i).lastName.substring(0,1),null);
                playersListLetters.add(heading);
            }

            playersListLetters.add(playerList.get(i));
        }

        return playersListLetters;
    }

	/**
	 * Always returns true, unlike TableRosterActivity, which loads only while it has no data.
	 */
	@Override
	protected boolean loadRequired()
	{
		return true;
	}

	@Override
	public String getAnalyticsMinorString()
	{
		// League variant apps report the team id as the analytics minor string.
		if(Config.isNBADLeagueApp())
		{
			return teamId;
		}
		return super.getAnalyticsMinorString();
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_player_cards;
	}

    @Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_SORT_ROSTER;
	}

	/**
	 * Declaration order matters: onTabSelected indexes values() by tab position for NRL apps.
	 */
	public enum SortSelection
	{
		NUMBER,
		NAME,
		POSITION;

		public static SortSelection fromString(String value)
		{
			// Upper-cases without locale rules. Any label that matches no case, including a
			// translated tab text, falls through to NAME; a null value throws.
			switch (value.toUpperCase(Locale.ROOT))
			{
				case "POSITION":
					return SortSelection.POSITION;
				case "NUMBER":
					return SortSelection.NUMBER;
				default:
				case "NAME":
					return SortSelection.NAME;
			}
		}
	}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

}
