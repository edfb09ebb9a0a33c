package com.valtetro.android.fragments;

import android.view.View;
import android.widget.Button;

import com.valtetro.android.R;
import com.valtetro.android.data.Item;

import java.util.ArrayList;

/**
 * The build-a-drink tab: ready mixed drinks, added like the menu's items, and the spirits a
 * drink is built on; building one goes to the mixer screen with the vendor's mixers (the items
 * with a mixer icon).
 */
public class BuildDrinkFragment extends MenuFragment {

    public interface BuildDrinkDetailListner {
        void showBuildDrinkListener(Item selected_item, ArrayList<Item> mixerItem);
    }

    @Override
    protected boolean isShown(Item item) {
        return "MIXER".equalsIgnoreCase(item.getType()) || item.isPreBuilt();
    }

    @Override
    protected void bindRow(View row, final Item item) {
        super.bindRow(row, item);
        if (!item.isPreBuilt()) {
            row.findViewById(R.id.item_remove).setVisibility(View.GONE);
            row.findViewById(R.id.item_count).setVisibility(View.GONE);
            ((Button) row.findViewById(R.id.item_add)).setText(R.string.ordering_build);
            row.findViewById(R.id.item_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BuildDrinkDetailListner) getActivity()).showBuildDrinkListener(item, getMixers());
                }
            });
        }
    }

    private ArrayList<Item> getMixers() {
        ArrayList<Item> mixers = new ArrayList<>();
        for (Item item : items) {
            if (item.getMixer_icon_url() != null && item.getMixer_icon_url().length() > 0) {
                mixers.add(item);
            }
        }
        return mixers;
    }
}
