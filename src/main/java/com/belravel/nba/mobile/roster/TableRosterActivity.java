/*
 * Shows a roster as stat tables, one per section of TableRosterData, and opens a player screen
 * when a row is tapped. The intent extra becomes the loading id, loadWithNode parses the loaded
 * document into data, and populate rebuilds statsFrame from it with a heading and a table for each
 * section.
 */
package com.belravel.nba.mobile.roster;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oneup.torontofc.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.roster.data.TableRosterData;
import com.belravel.nba.mobile.statistics.StatsGroupView;
import com.belravel.nba.mobile.statistics.data.StatisticsSection;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.config.Config;

public class TableRosterActivity extends LoadingActivity
{
    public static final String EXTRA_PARAM_STRING = "CFL Roster Activity param string";

    TableRosterData data;
    private String param_string;
    private View rootView;
    private LinearLayout statsFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Read before super.onCreate so that getLoadingId can use it.
        param_string = getIntent().getStringExtra(EXTRA_PARAM_STRING);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLoadingId()
    {
        // A missing extra becomes an empty loading id.
        return param_string != null ? param_string : "";
    }

    @Override
    protected void loadWithNode(Node doc)
    {
        DLog.v("Calling loadwithnode in CFLRosterActivity");
        data = new TableRosterData(doc);
    }

    @Override
    protected boolean loadRequired()
    {
        // Loads only while nothing has been parsed; once data is set, no further load is
        // requested.
        return data == null;
    }

    @Override
    protected void populateTitlebar()
    {
        if (TextUtils.isEmpty(mTitle))
        {
            mTitle = getResources().getString(R.string.table_roster);
        }
        super.populateTitlebar();
    }

    @Override
    protected void populateViews()
    {
        setContentView(R.layout.table_roster_activity);
        rootView = findViewById(R.id.root);
        statsFrame = rootView.findViewById(R.id.stats_frame);
    }

    @Override
    protected void populate()
    {
        // Clearing first keeps a repeated populate from stacking duplicate tables.
        statsFrame.removeAllViews();

        for (StatisticsSection section : data.sections)
        {
            View v = inflate.inflate(R.layout.header_in_page_wrap, null);
            ((TextView)v.findViewById(R.id.header_in_page_text)).setText(section.heading);
            StatsGroupView statsTable = new StatsGroupView(this);
            statsTable.setRowClickListener(this);
            // Each table lists its section's players, and this activity receives the row clicks.
            statsTable.setData(StatsGroupStatRow.StatType.NUMBER_POS, section, section.players, true, true);

            // NCAA apps inflate the section heading but never add it, so only the tables show.
            if (!Config.isNCAAApp())
            {
                statsFrame.addView(v);
            }

            statsFrame.addView(statsTable);
        }
    }

    @Override
    public void onClick(View v)
	{
        if(v instanceof StatsGroupStatRow)
        {
            // The row's tag is a StatRow whose own tag is handed to PlayerActivity as the player
            // id.
            startActivity(PlayerActivity.getIntent(this, ((StatsGroupView.StatRow) v.getTag()).tag));
        }
        super.onClick(v);
    }

    @Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_sort_roster;
	}

    @Override
	protected int getLoadingPath()
	{
		return R.string.LOADING_PATH_SORT_ROSTER;
	}

}
