package com.valtetro.android.fragments;

import com.valtetro.android.data.Item;
import com.valtetro.android.data.Stadium;

import java.util.ArrayList;

/**
 * Told the reloaded items and the venue with their new counts.
 */
public interface OnRefreshItemsListener {
    void onRefreshItems(Stadium stadium, ArrayList<Item> items);
}
