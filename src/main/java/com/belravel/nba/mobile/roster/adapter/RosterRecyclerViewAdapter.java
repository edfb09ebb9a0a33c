package com.belravel.nba.mobile.roster.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oneup.torontofc.R;
import com.belravel.nba.mobile.roster.SortRosterActivity;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The sort roster's rows: section headers and players. A player row carries its player as its
 * tag and reports clicks to the listener.
 */
public class RosterRecyclerViewAdapter extends RecyclerView.Adapter<RosterRecyclerViewAdapter.ViewHolder>
{
	private final View.OnClickListener playerClickListener;
	private ArrayList<StatisticsPlayer> players = new ArrayList<StatisticsPlayer>();

	public RosterRecyclerViewAdapter(View.OnClickListener playerClickListener)
	{
		this.playerClickListener = playerClickListener;
	}

	public void updatePlayers(ArrayList<StatisticsPlayer> players)
	{
		this.players = players;
	}

	/** Orders the rows section by section, each header first, its players by the selection. */
	public void updateSort(final SortRosterActivity.SortSelection selection)
	{
		Collections.sort(players, new Comparator<StatisticsPlayer>() {
			@Override
			public int compare(StatisticsPlayer lhs, StatisticsPlayer rhs) {
				if (lhs.sectionOrder != rhs.sectionOrder) {
					return Integer.compare(lhs.sectionOrder, rhs.sectionOrder);
				}
				if (lhs.isHeader() != rhs.isHeader()) {
					return lhs.isHeader() ? -1 : 1;
				}
				switch (selection) {
					case NUMBER:
						// Numbers compare as numbers: the shorter first, then digit by digit.
						if (lhs.number.length() != rhs.number.length()) {
							return Integer.compare(lhs.number.length(), rhs.number.length());
						}
						return lhs.number.compareTo(rhs.number);
					case POSITION:
						int byPosition = lhs.position.compareTo(rhs.position);
						return byPosition != 0 ? byPosition : lhs.name.compareTo(rhs.name);
					default:
						return lhs.name.compareTo(rhs.name);
				}
			}
		});
	}

	@Override
	public int getItemViewType(int position)
	{
		return players.get(position).isHeader() ? R.layout.roster_section_header : R.layout.roster_player_row;
	}

	/** The view type is the row's layout. */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		StatisticsPlayer player = players.get(position);
		View view = holder.itemView;
		if (player.isHeader()) {
			((TextView) view.findViewById(R.id.roster_section_header_text)).setText(player.name);
			return;
		}
		((TextView) view.findViewById(R.id.roster_player_number)).setText(player.number);
		((TextView) view.findViewById(R.id.roster_player_name)).setText(player.name);
		((TextView) view.findViewById(R.id.roster_player_position)).setText(player.position);
		// Picasso clears a null path's row (also a recycled one), which keeps the placeholder.
		Picasso.get().load(TextUtils.isEmpty(player.imageUrl) ? null : player.imageUrl)
				.into((ImageView) view.findViewById(R.id.roster_player_thumb));
		view.setTag(player);
		view.setOnClickListener(playerClickListener);
	}

	@Override
	public int getItemCount()
	{
		return players.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		public ViewHolder(View itemView)
		{
			super(itemView);
		}
	}
}
