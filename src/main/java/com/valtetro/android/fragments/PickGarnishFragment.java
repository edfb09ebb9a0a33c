/*
 * Shows every garnish of the drink being built as a tappable row, picked ones first and marked
 * with a tick. A tap flips that garnish's selected flag and moves it between copies of the two
 * lists it was given. It then hands the flipped garnish and both new lists to the activity through
 * SwitchDrinkScreenListner and pops this screen. The argument lists themselves are never altered;
 * only the copies reflect the change.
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
import com.valtetro.android.data.AdditionalItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the garnishes, picked ones ticked; tapping one picks or unpicks it and goes back to the
 * mixer screen with both lists.
 */
public class PickGarnishFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordering_fragment_pick, container, false);
        ((TextView) view.findViewById(R.id.pick_title)).setText(R.string.ordering_pick_garnish);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.pick_list);

        final ArrayList<AdditionalItem> unselected = getArguments().getParcelableArrayList("unselected_additional_items");
        final ArrayList<AdditionalItem> selected = getArguments().getParcelableArrayList("selected_additional_items");
        // Selected garnishes are added first, so picked rows sit at the top.
        ArrayList<AdditionalItem> garnishes = new ArrayList<>(selected);
        garnishes.addAll(unselected);

        for (final AdditionalItem garnish : garnishes) {
            TextView row = (TextView) inflater.inflate(R.layout.ordering_pick_row, list, false);
            // A picked garnish costing 0.5 shows as a tick, then its name, then $0.50.
            row.setText(String.format(Locale.US, "%s%s  $%.2f", garnish.isSelected() ? "✓ " : "",
                    garnish.getName(), garnish.getCost()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the garnish before the lists are rebuilt, and the two
                    // lines below read it to choose the direction: now selected means it leaves
                    // the unselected copy and joins the selected one, and the reverse when
                    // unpicked.
                    garnish.setSelected(!garnish.isSelected());
                    ArrayList<AdditionalItem> newUnselected = new ArrayList<>(unselected);
                    ArrayList<AdditionalItem> newSelected = new ArrayList<>(selected);
                    (garnish.isSelected() ? newUnselected : newSelected).remove(garnish);
                    (garnish.isSelected() ? newSelected : newUnselected).add(garnish);
                    ((SelectMixerFragment.SwitchDrinkScreenListner) getActivity())
                            .showSelectedGarnishes(garnish, newUnselected, newSelected);
                    // The activity is told first, and only then is this screen popped, returning
                    // to the screen beneath.
                    getParentFragmentManager().popBackStack();
                }
            });
            list.addView(row);
        }
        return view;
    }
}
