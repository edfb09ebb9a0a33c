/*
 * Builds a fragment that carries its type in its arguments bundle and shows that type string as a
 * plain text view.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One tab of a game's stats, by its type.
 */
public class BoxScoreTabFragment extends Fragment {

    private static final String TYPE = "type";

    /**
     * The type goes in the arguments rather than a field because the framework restores a fragment
     * through its no-argument constructor and hands it back the same arguments.
     */
    public static BoxScoreTabFragment newInstance(String type) {
        BoxScoreTabFragment fragment = new BoxScoreTabFragment();
        Bundle arguments = new Bundle();
        arguments.putString(TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText(getArguments().getString(TYPE));
        return view;
    }
}
