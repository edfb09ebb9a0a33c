package com.valtetro.android.fragments;

import com.valtetro.android.data.Item;

/**
 * The merch tab: the vendor's merchandise, added and removed like the menu's items.
 */
public class MerchFragment extends MenuFragment {

    @Override
    protected boolean isShown(Item item) {
        return item.isMerch();
    }
}
