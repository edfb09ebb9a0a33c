/*
 * Shows each mixer passed in the arguments as a row with its name and price. Tapping one hands
 * that mixer to the activity through SwitchDrinkScreenListner and pops this screen off the back
 * stack, so each visit picks one mixer.
 */
package com.valtetro.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valtetro.android.R;
import com.valtetro.android.data.Item;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the mixers; the tapped one goes back to the mixer screen.
 */
public class PickMixerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordering_fragment_pick, container, false);
        ((TextView) view.findViewById(R.id.pick_title)).setText(R.string.ordering_pick_mixer);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.pick_list);

        // The list must be in the arguments under this key, since the loop below walks it without
        // a null check.
        ArrayList<Item> mixers = getArguments().getParcelableArrayList("mixer_item");
        for (final Item mixer : mixers) {
            TextView row = (TextView) inflater.inflate(R.layout.ordering_pick_row, list, false);
            // A mixer costing 1.25 shows as its name, two spaces, then $1.25.
            row.setText(String.format(Locale.US, "%s  $%.2f", mixer.getName(), mixer.getCost()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SelectMixerFragment.SwitchDrinkScreenListner) getActivity()).showSelectedMixer(mixer);
                    // The activity gets the mixer before this screen is popped, returning to the
                    // screen beneath.
                    getParentFragmentManager().popBackStack();
                }
            });
            list.addView(row);
        }
        return view;
    }
}
