/*
 * Keeps one lazily built session holding the ordering screens' settings and colours. getInstance
 * creates it on first call, and its constructor reads each flag and colour resource once into
 * final fields of AppetizeSettings, ColorConfigurator and ItemsColors. Since the instance is never
 * replaced and the fields never reread, a later resource change such as a new configuration is not
 * reflected.
 */
package com.valtetro.android;

import android.content.Context;
import android.content.res.Resources;

/**
 * The ordering screens' settings and colours, read once from the app's resources.
 */
public class AppetizeSession {
    /**
     * Null until the first getInstance call, then kept for the rest of the process.
     */
    private static AppetizeSession instance;

    private final AppetizeSettings appetizeSettings;
    private final ColorConfigurator colorConfigurator;

    private AppetizeSession(Context context) {
        appetizeSettings = new AppetizeSettings(context.getResources());
        colorConfigurator = new ColorConfigurator(context.getResources());
    }

    /**
     * synchronized makes the null check and creation one step, so concurrent first callers share a
     * single instance.
     */
    public static synchronized AppetizeSession getInstance(Context context) {
        if (instance == null) {
            // Resources come from the application context, so the values read do not depend on
            // which activity called first.
            instance = new AppetizeSession(context.getApplicationContext());
        }
        return instance;
    }

    public AppetizeSettings getAppetizeSettings() {
        return appetizeSettings;
    }

    public ColorConfigurator getColorConfigurator() {
        return colorConfigurator;
    }

    /**
     * Four feature switches read from boolean resources; items offline mode gates the saved-copy
     * shortcut in AppUtil.getItems.
     */
    public static class AppetizeSettings {
        private final boolean appetizeLogEnabled;
        private final boolean itemsOfflineModeEnabled;
        private final boolean itemsImagesOfflinePreDownloadEnabled;
        private final boolean circularRevolvingImage;

        AppetizeSettings(Resources resources) {
            appetizeLogEnabled = resources.getBoolean(R.bool.appetize_log_enabled);
            itemsOfflineModeEnabled = resources.getBoolean(R.bool.appetize_items_offline_mode);
            itemsImagesOfflinePreDownloadEnabled = resources.getBoolean(R.bool.appetize_items_images_pre_download);
            circularRevolvingImage = resources.getBoolean(R.bool.appetize_circular_revolving_image);
        }

        public boolean getAppetizeLogEnabled() {
            return appetizeLogEnabled;
        }

        public boolean getItemsOfflineModeEnabled() {
            return itemsOfflineModeEnabled;
        }

        public boolean getItemsImagesOfflinePreDownloadEnabled() {
            return itemsImagesOfflinePreDownloadEnabled;
        }

        public boolean getCircularRevolvingImage() {
            return circularRevolvingImage;
        }
    }

    public static class ColorConfigurator {
        private final ItemsColors items;
        private final int actionBarButtonColor;

        ColorConfigurator(Resources resources) {
            items = new ItemsColors(resources);
            // With a null theme, the colour is resolved from the resource alone, not through any
            // activity theme.
            actionBarButtonColor = resources.getColor(R.color.appetize_action_bar_button, null);
        }

        public ItemsColors getItems() {
            return items;
        }

        public int getActionBarButtonColor() {
            return actionBarButtonColor;
        }
    }

    /**
     * Colours for the items screens: the revolving image timer and its elapsed part, and the menu
     * type icon when selected and unselected.
     */
    public static class ItemsColors {
        private final int revolvingImageTimeColor;
        private final int revolvingImageTimeElapsedColor;
        private final int menuTypeIconSelectedColor;
        private final int menuTypeIconUnselectedColor;

        ItemsColors(Resources resources) {
            revolvingImageTimeColor = resources.getColor(R.color.appetize_revolving_image_time, null);
            revolvingImageTimeElapsedColor = resources.getColor(R.color.appetize_revolving_image_time_elapsed, null);
            menuTypeIconSelectedColor = resources.getColor(R.color.appetize_menu_type_icon_selected, null);
            menuTypeIconUnselectedColor = resources.getColor(R.color.appetize_menu_type_icon_unselected, null);
        }

        public int getRevolvingImageTimeColor() {
            return revolvingImageTimeColor;
        }

        public int getRevolvingImageTimeElapsedColor() {
            return revolvingImageTimeElapsedColor;
        }

        public int getMenuTypeIconSelectedColor() {
            return menuTypeIconSelectedColor;
        }

        public int getMenuTypeIconUnselectedColor() {
            return menuTypeIconUnselectedColor;
        }
    }
}
