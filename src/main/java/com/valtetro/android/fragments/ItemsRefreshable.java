package com.valtetro.android.fragments;

/**
 * A screen that reloads its vendor's items from the ordering API.
 */
public interface ItemsRefreshable {
    void refreshItems();
}
