/*
 * Shows each game of the games list, in list order, as one H10 schedule card inflated from the
 * calendar card layout.
 */
package com.belravel.nba.mobile.calendar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.home.recycler.scheduleviewholders.ScheduleH10ViewHolder;
import com.oneup.torontofc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar's games as a list of H10 schedule cards.
 */
public class RedesignCalendarRecyclerViewAdapter extends RecyclerView.Adapter<ScheduleH10ViewHolder> {

	/**
	 * The adapter's only data, visible to the package; after changing it, call a notify method on
	 * the adapter or the list will not update.
	 */
	final List<ScheduleGame> games = new ArrayList<>();

	@Override
	public ScheduleH10ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the view itself; parent only supplies
		// layout params.
		return new ScheduleH10ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_card_schedule_h10, parent, false));
	}

	@Override
	public void onBindViewHolder(ScheduleH10ViewHolder holder, int position) {
		holder.populateGameData(games.get(position), null);
	}

	@Override
	public int getItemCount() {
		return games.size();
	}
}
