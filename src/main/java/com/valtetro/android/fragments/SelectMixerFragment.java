/*
 * Holds the state of one mixed drink: the spirit from the arguments, the mixer list, the chosen
 * mixer, and the spirit's add-ons split into selected and unselected lists. The pick buttons ask
 * the activity to open picker screens. The activity later calls showSelectedMixer and
 * showSelectedGarnishes, which replace that state and redraw the garnish, price and add-to-cart
 * views. Adding to cart sends a copy of the spirit with the mixer to the activity, clears the
 * spirit's add-on flags and pops this screen. onBackPressed has to be called by the activity,
 * since a Fragment gets no Back callback of its own.
 */
package com.valtetro.android.fragments;

import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valtetro.android.R;
import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Builds a mixed drink on the selected spirit: a mixer and garnishes (the spirit's add-ons) are
 * picked on their own screens (through the activity, the SwitchDrinkScreenListner), then the
 * drink goes to the cart.
 */
public class SelectMixerFragment extends Fragment {

    /**
     * Implemented by the hosting activity, which opens the pickers and relays their results back
     * into this fragment.
     */
    public interface SwitchDrinkScreenListner {
        void pickMixerScreen(ArrayList<Item> mixerItem);

        void pickGarnishScreen(ArrayList<AdditionalItem> garnishItem, ArrayList<AdditionalItem> eliminateItem);

        void showSelectedMixer(Item selectedMixer_item);

        void showSelectedGarnishes(AdditionalItem garnishItem, ArrayList<AdditionalItem> unSelectedItem,
                                   ArrayList<AdditionalItem> SelectedItem);
    }

    private Item selectedItem;
    private ArrayList<Item> mixers;
    private Item selectedMixer;
    /**
     * These start empty and stay empty for a spirit without add-ons, because they are filled only
     * when hasAddItems is true.
     */
    private ArrayList<AdditionalItem> unselectedGarnishes = new ArrayList<>();
    private ArrayList<AdditionalItem> selectedGarnishes = new ArrayList<>();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selectedItem = getArguments().getParcelable("selected_item");
        mixers = getArguments().getParcelableArrayList("mixer_item");
        if (selectedItem.hasAddItems()) {
            // Add-ons are split by their own selected flag, so ones already flagged start in the
            // selected list.
            for (AdditionalItem garnish : selectedItem.getAdditional_items()) {
                (garnish.isSelected() ? selectedGarnishes : unselectedGarnishes).add(garnish);
            }
        }

        view = inflater.inflate(R.layout.ordering_fragment_select_mixer, container, false);
        ((TextView) view.findViewById(R.id.select_drink_name)).setText(selectedItem.getName());
        view.findViewById(R.id.select_pick_mixer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().pickMixerScreen(mixers);
            }
        });
        view.findViewById(R.id.select_pick_garnish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists go to the picker as they stand; this fragment's lists change only
                // when showSelectedGarnishes brings new ones back.
                getListener().pickGarnishScreen(unselectedGarnishes, selectedGarnishes);
            }
        });
        view.findViewById(R.id.select_add_to_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });
        showDrink();
        return view;
    }

    private SwitchDrinkScreenListner getListener() {
        return (SwitchDrinkScreenListner) getActivity();
    }

    private void showDrink() {
        ((TextView) view.findViewById(R.id.select_mixer_name)).setText(selectedMixer != null
                ? selectedMixer.getName() : getString(R.string.ordering_no_mixer));

        StringBuilder garnishes = new StringBuilder();
        for (AdditionalItem garnish : selectedGarnishes) {
            // Names are joined with commas and no trailing separator, so Lime and Mint show as
            // "Lime, Mint"; with none picked the view is empty.
            garnishes.append(garnishes.length() > 0 ? ", " : "").append(garnish.getName());
        }
        ((TextView) view.findViewById(R.id.select_garnishes)).setText(garnishes);

        // The price starts from the spirit, including its selected add-ons when it has any, and
        // adds the mixer once one is chosen; a 7.50 spirit with a 1.25 mixer shows $8.75.
        BigDecimal price = selectedItem.hasAddItems() ? selectedItem.getCostIncludingSelectedAdditionalItems()
                : BigDecimal.valueOf(selectedItem.getCost());
        if (selectedMixer != null) {
            price = price.add(BigDecimal.valueOf(selectedMixer.getCost()));
        }
        ((TextView) view.findViewById(R.id.select_price)).setText(String.format(Locale.US, "$%.2f", price));
        // Adding to cart stays disabled until a mixer is picked.
        view.findViewById(R.id.select_add_to_cart).setEnabled(selectedMixer != null);
    }

    public void showSelectedMixer(Item selectedMixer_item) {
        selectedMixer = selectedMixer_item;
        showDrink();
    }

    public void showSelectedGarnishes(AdditionalItem garnishItem, ArrayList<AdditionalItem> unSelectedItem,
                                      ArrayList<AdditionalItem> SelectedItem) {
        // Both lists are replaced as a whole, and the single garnish argument is not used.
        unselectedGarnishes = unSelectedItem;
        selectedGarnishes = SelectedItem;
        showDrink();
    }

    /**
     * The drink goes to the cart as a copy with its garnishes; the spirit is left unpicked for
     * the next drink.
     */
    private void addToCart() {
        // Writing the spirit into a Parcel and reading it back builds a separate Item from its
        // current state. This happens before clearGarnishes resets the flags, so the drink keeps
        // the garnishes that were picked.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(selectedItem, 0);
        parcel.setDataPosition(0);
        Item drink = parcel.readParcelable(Item.class.getClassLoader());
        parcel.recycle();

        ((MenuFragment.AddRemoveItemListener) getActivity()).onAddMixerItem(new ItemCart(drink, selectedMixer, 1));
        clearGarnishes();
        // Pops back-stack entries down to and including the one named SelectMixerFragment, which
        // also removes any picker above it.
        getParentFragmentManager().popBackStack("SelectMixerFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void clearGarnishes() {
        if (selectedItem.hasAddItems()) {
            for (AdditionalItem garnish : selectedItem.getAdditional_items()) {
                // Resets the flags on the spirit's own add-ons, so the next drink built on it
                // starts with none picked.
                garnish.setSelected(false);
            }
        }
    }

    /**
     * Leaving the drink unbuilt clears the garnishes picked on the spirit; Back that only closes a
     * picker keeps them.
     */
    public void onBackPressed() {
        FragmentManager fragmentManager = getParentFragmentManager();
        // Reads the name of the top back-stack entry, so at least one entry must exist. When that
        // entry is this screen, Back is leaving the drink; otherwise it only closes a picker.
        if ("SelectMixerFragment".equals(fragmentManager.getBackStackEntryAt(
                fragmentManager.getBackStackEntryCount() - 1).getName())) {
            clearGarnishes();
        }
    }
}
