package com.belravel.nba.mobile.filterschedule.schedule;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.calendar.data.GameCalendarData;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.schedule.list.ScheduleListAdapter;
import com.belravel.nba.mobile.gamestats.schedule.list.ScheduleRow;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.oneup.torontofc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The season as a list: the team's game calendar in date order, a section row for each heading
 * the games give (their ScheduleHeader), then its games.
 */
public class FilterScheduleActivity extends LoadingActivity implements ImageCache.ImageCacheListener
{
	private GameCalendarData data;
	private ListView listView;

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.filter_schedule_activity);
		listView = (ListView) findViewById(R.id.filter_schedule_list);
	}

	@Override
	protected void populateTitlebar()
	{
		if (TextUtils.isEmpty(mTitle))
		{
			mTitle = getResources().getString(R.string.schedule_list_title);
		}
		super.populateTitlebar();
	}

	@Override
	protected void loadWithNode(Node doc)
	{
		data = new GameCalendarData(doc);
	}

	@Override
	protected void populate()
	{
		ArrayList<ScheduleGame> games = new ArrayList<>(data.values());
		Collections.sort(games, new Comparator<ScheduleGame>()
		{
			@Override
			public int compare(ScheduleGame a, ScheduleGame b)
			{
				return a.date_cal.compareTo(b.date_cal);
			}
		});

		ArrayList<ScheduleRow> rows = new ArrayList<>();
		String heading = "";
		for (ScheduleGame game : games)
		{
			if (!TextUtils.isEmpty(game.scheduleHeader) && !game.scheduleHeader.equals(heading))
			{
				heading = game.scheduleHeader;
				rows.add(new ScheduleRow(new ScheduleRow.Section(heading)));
			}
			rows.add(new ScheduleRow(game, data.team));
		}
		listView.setAdapter(new ScheduleListAdapter(this, rows, new Handler(Looper.getMainLooper()), this));
	}

	/**
	 * A logo arrived for a game's row (tagged with the game's id): the opponent's goes on the left
	 * at home and on the right away, the team's on the other side; NCAA rows show only the
	 * opponent's.
	 */
	@Override
	public void onImageRetreived(String url, Bitmap bm, Object tag)
	{
		ScheduleGame game = (ScheduleGame) tag;
		View row = listView.findViewWithTag(game.id);
		if (row == null || bm == null)
			return;

		int logoViewId;
		if (Config.isNCAAApp())
			logoViewId = R.id.ncaa_schedule_item_logo;
		else if (url.equals(LogoFactory.logoUrl(game.opponentTriCode, LogoFactory.BackgroundType.LIGHT)) == game.home)
			logoViewId = R.id.schedule_item_logo_left;
		else
			logoViewId = R.id.schedule_item_logo_right;
		format.formatImageView(row, logoViewId, bm);
		format.setViewVisibility(row, logoViewId, View.VISIBLE);
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_schedule_list;
	}

	@Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_CALENDAR;
	}
}
