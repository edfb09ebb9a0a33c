/*
 * Runs the main menu screen: it shows a venue's items under up to three tabs (food and drinks,
 * built drinks, merchandise) and swaps the matching fragment into one shared container. The first
 * tab comes from the counter's configured first screen, or else from per-kind item counts stored
 * on the stadium. A nested presenter flips between two image views to cycle through featured
 * items, and each flip waits for both a timer and the next image to load. refreshItems reloads the
 * list, recounts it, may cache items and images offline, rebuilds the tabs and notifies added
 * fragments. Cart, seat and item-detail changes go to whichever tab fragment is found by tag, and
 * a local checkout-complete broadcast received between onStart and onStop resets the screen.
 */
package com.valtetro.android;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Stadium;
import com.valtetro.android.data.User;
import com.valtetro.android.fragments.BuildDrinkFragment;
import com.valtetro.android.fragments.CartFragment;
import com.valtetro.android.fragments.ItemsRefreshable;
import com.valtetro.android.fragments.MenuFragment;
import com.valtetro.android.fragments.MerchFragment;
import com.valtetro.android.fragments.OnRefreshItemsListener;
import com.valtetro.android.fragments.PickGarnishFragment;
import com.valtetro.android.fragments.PickMixerFragment;
import com.valtetro.android.fragments.SelectMixerFragment;
import com.valtetro.android.graphics.drawable.CircularProgressIndicatorDrawable;
import com.valtetro.android.graphics.drawable.RoundRectangularProgressIndicatorDrawable;
import com.valtetro.android.proxy.ActionBarSettings;
import com.valtetro.android.util.DialogUtil;
import com.valtetro.android.widget.MImageLoader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback target for the fragments it hosts: drink-building steps arrive through
 * the listener interfaces and are pushed as fragments, cart additions and removals are forwarded
 * to the cart fragment, and phone-number permission requests come through DialogUtil.
 */
public class MainActivity extends MenuBaseActivity implements BuildDrinkFragment.BuildDrinkDetailListner,
        SelectMixerFragment.SwitchDrinkScreenListner, MenuFragment.AddRemoveItemListener, ActionBarSettings,
        DialogUtil.OnRequestPermissionListener, ItemsRefreshable {
    private static final String TAG = "MainActivity";
    /**
     * Request code passed to startActivityForResult in showItemDetailsView; onActivityResult only
     * applies a returned item and cart line when the code matches.
     */
    public static final int ITEM_DETAILS = 1023;

    /**
     * Request code for the phone-state permission; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_READ_PHONE_STATE = 32;

    /**
     * Holds the caller waiting for a phone number between onRequestPermission and the permission
     * result. It is set to null after one answer, so a second result with the same code does
     * nothing.
     */
    private DialogUtil.OnRequestPhoneNumberPermissionResultListener mOnRequestPhoneNumberPermissionResultListener;

    /**
     * Last tab passed to selectBtnMenuLayout, null until the first selection. refreshItemsTabs
     * reads it so that a reload keeps the user on the same tab while that kind still has items.
     */
    private MenuScreenType currentMenuScreenType;

    private Dialog mPg;

    private boolean isSelected;

    /**
     * Normal and selected icon pairs for the three tab buttons, tinted in the color setup methods.
     * selectBtnMenuLayout swaps between them, so they must be built first; onCreate calls
     * initActionBar before showFoodScreen for that reason.
     */
    private Drawable mMenuIconNormalMenu;
    private Drawable mMenuIconSelectedMenu;
    private Drawable mMenuIconNormalDrink;
    private Drawable mMenuIconSelectedDrink;
    private Drawable mMenuIconNormalMerch;
    private Drawable mMenuIconSelectedMerch;

    /**
     * Stays null until initRevolvingImage finds at least one featured item, which is why onStart
     * and onStop check it before use.
     */
    private ItemPresenter itemPresenter;

    /**
     * The first three values map one-to-one onto the food, build-drink and merch tab buttons that
     * selectBtnMenuLayout highlights.
     */
    public static enum MenuScreenType {
        FOOD_MENU,
        BUILD_DRINK_MENU,
        MERCH_MENU,
        NONE
    }

    /**
     * Listens for the local checkout-complete broadcast. It closes the cart panel if it is open
     * and reselects the first screen from the current items, so after checkout the menu starts
     * again from its default tab.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter in onStart registers only this action; the receiver still checks the
            // action before acting on it.
            if ("com.appetizeapp.android.checkout_complete".equals(intent.getAction())) {
                if (getSlidingMenu().isSecondaryMenuShowing()) {
                    getSlidingMenu().toggle(true);
                }
                selectFirstScreen(mAllItems);
            }
        }
    };

    public interface Predicate<T> {

        /**
         * Applies this predicate to the given object.
         *
         * @param input the object to apply this predicate to.
         * @return <tt>true</tt> if this predicate applies to the object,
         *         <tt>false</tt> otherwise.
         */
        boolean apply(T input);
    }

    /**
     * Setup order matters: the layout must exist before any findViewById, initActionBar builds the
     * tab icons that selectFirstScreen needs, and initRevolvingImage reads mAllItems as it stands
     * when the activity is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A client app, or a run with no menu proxy, gets the bare layout; otherwise the proxy
        // wraps the layout with its navigation.
        if (AppUtil.isClientApp(this) || mMenuProxy == null) {
            setContentView(R.layout.main);
        } else {
            mMenuProxy.setContentViewWithNavigation(this, R.layout.main);
        }

        // An active promotion is fetched only for a logged-in user; guests skip the call.
        if (User.isUserLoggedIn(this)) {
            fetchActivePromoForCurrentUser();
        }

        initActionBar();
        initRevolvingImage();

        showFoodScreen();
    }

    /**
     * Despite its name, this selects whichever tab the rules in selectFirstScreen pick, which may
     * be merchandise or build-drink rather than food.
     */
    private void showFoodScreen() {
        initializeTabs();
        selectFirstScreen(mAllItems);
    }

    /**
     * Registers the checkout receiver on every start; onStop unregisters it, so checkouts are only
     * handled while the screen is visible. Restarting the presenter resets it to the first image
     * view and begins a new cycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.appetizeapp.android.checkout_complete");

        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

        if (itemPresenter != null) {
            itemPresenter.startPresentation();
        }
    }

    /**
     * stopPresentation only raises a flag. A flip, timer or image load already under way can still
     * finish, but no further cycle is started after it.
     */
    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

        if (itemPresenter != null) {
            itemPresenter.stopPresentation();
        }
    }

    /**
     * Rebuilds the tab bar, then keeps the current tab if its kind still has items after a reload.
     * For example, a user on merchandise whose reloaded list has no merchandise falls through to
     * selectFirstScreen, which picks a tab from scratch.
     */
    private void refreshItemsTabs() {
        initializeTabs();

        if (MenuScreenType.MERCH_MENU == currentMenuScreenType && AppUtil.isMerchOnItemList(mAllItems)) {
            selectBtnMenuLayout(MenuScreenType.MERCH_MENU);
            showMerchFragment();
        } else if (MenuScreenType.FOOD_MENU == currentMenuScreenType
                && AppUtil.isFoodOrDrinkOrAlcoholOrMealsOnTheList(mAllItems)) {
            selectBtnMenuLayout(MenuScreenType.FOOD_MENU);
            showMenuFragment();
        } else if (MenuScreenType.BUILD_DRINK_MENU == currentMenuScreenType
                && AppUtil.isMixerOrMixerBuiltOnItemList(mAllItems)) {
            selectBtnMenuLayout(MenuScreenType.BUILD_DRINK_MENU);
            showBuildDrinkFragment();
        } else {
            selectFirstScreen(mAllItems);
        }
    }

    /**
     * Shows the error with a retry choice. OK calls refreshItems again, which can bring the user
     * back here on a further failure; cancel only closes the cart panel if it is open.
     */
    private void refreshItemsFailure(final String message) {
        if (AppetizeSession.getInstance(this).getAppetizeSettings().getAppetizeLogEnabled()) {
            Log.d("APPETIZE_SDK_LOG", "Get items failed");
        }

        AppUtil.showErrorDialog(message, this, new AppUtil.DialogListener() {
            @Override
            public void onOkClick() {
                refreshItems();
            }

            @Override
            public void onCancelClick() {
                if (getSlidingMenu().isSecondaryMenuShowing()) {
                    getSlidingMenu().toggle(true);
                }
            }
        });
    }

    /**
     * Applies a freshly loaded list in a fixed order: replace mAllItems, optionally log per-kind
     * counts, close the cart panel, recount into the stadium, optionally save offline, rebuild the
     * tabs, then tell every added fragment that implements OnRefreshItemsListener.
     */
    private void refreshItemsSuccess(ArrayList<Item> allItems) {
        mAllItems = allItems;

        // Per-kind logging runs only when the session settings enable logging, and only for a
        // non-empty list.
        if (AppetizeSession.getInstance(this).getAppetizeSettings().getAppetizeLogEnabled()) {
            if (mAllItems != null && mAllItems.size() > 0) {
                Log.d("APPETIZE_SDK_LOG", "Parsed " + mAllItems.size() + " Items");

                showItemsPerTypeLogs(mAllItems);
            } else {
                Log.d("APPETIZE_SDK_LOG", "No Items Parsed");
            }
        }

        if (getSlidingMenu().isSecondaryMenuShowing()) {
            getSlidingMenu().toggle(true);
        }

        // Must run before refreshItemsTabs, because selectFirstScreenWithConditions chooses a tab
        // from the counts stored on the stadium here.
        countItems(mStadium, mAllItems);

        if (AppetizeSession.getInstance(this).getAppetizeSettings().getItemsOfflineModeEnabled()) {
            // The offline copy is keyed by stadium, counter and seat; -1L stands in for the seat
            // id when there is no seat.
            AppUtil.saveItemsList(this,
                    mAllItems,
                    mStadium.getId(),
                    mCounter.getId(),
                    mSeatInfo != null ? mSeatInfo.getSeatId() : -1L);

            if (AppetizeSession.getInstance(this).getAppetizeSettings()
                    .getItemsImagesOfflinePreDownloadEnabled()) {
                // The array is sized to the list, so toArray fills it in place and the background
                // downloader receives every item.
                Item[] items = new Item[mAllItems.size()];
                items = mAllItems.toArray(items);

                new BackgroundImageDownloader(this).execute(items);
            }
        }

        refreshItemsTabs();

        // Each added fragment that implements the listener gets the new stadium and item list,
        // because fragments made earlier were given the old list in their arguments.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    if (fragment instanceof OnRefreshItemsListener) {
                        ((OnRefreshItemsListener) fragment).onRefreshItems(mStadium, mAllItems);
                    }
                }
            }
        }
    }

    /**
     * Counts the items per kind into the stadium, where the counts choose the first tab, and
     * caches each item's additional-item count. The loading step counts the items it hands on.
     */
    public static void countItems(Stadium stadium, ArrayList<Item> items) {
        // Each item is tested against every kind on its own, so one item can add to more than one
        // count. For example, DRINK with alcohol flag 1, DRINK with flag 0 and FOOD give alcohol
        // 1, drink 1, food 1.
        int alcoholCount = 0;
        int mixerCount = 0;
        int foodCount = 0;
        int drinkCount = 0;
        int merchCount = 0;
        int bundleCount = 0;

        for (int i = 0; i < items.size(); i++) {
            // A null additional-item list is cached as a count of 0 rather than left unset.
            if (items.get(i).getAdditional_items() != null) {
                items.get(i).setAdditionalItemCount(items.get(i).getAdditional_items().size());
            } else {
                items.get(i).setAdditionalItemCount(0);
            }

            if (items.get(i).getIs_alcohol() == 1) {
                alcoholCount++;
            }

            if ("MIXER".equals(items.get(i).getType())) {
                mixerCount++;
            }

            if ("FOOD".equals(items.get(i).getType())) {
                foodCount++;
            }

            // An alcoholic DRINK adds only to the alcohol count, so drinkCount holds non-alcoholic
            // drinks.
            if ("DRINK".equals(items.get(i).getType()) && items.get(i).getIs_alcohol() != 1) {
                drinkCount++;
            }

            if ("MERCH".equals(items.get(i).getType())) {
                merchCount++;
            }

            if ("BUNDLE".equals(items.get(i).getType())) {
                bundleCount++;
            }
        }

        // The alcohol count is only logged; just the other five counts are stored on the stadium.
        Log.d(TAG, "Alcoholic Drinks: " + alcoholCount);

        stadium.setMixerCount(mixerCount);
        stadium.setFoodCount(foodCount);
        stadium.setDrinkCount(drinkCount);
        stadium.setMerchCount(merchCount);
        stadium.setBundle_count(bundleCount);
    }

    /**
     * Loads items for the current stadium, counter and seat, and sends the result to
     * refreshItemsSuccess or refreshItemsFailure. It also serves as the retry action of the
     * failure dialog.
     */
    @Override
    public void refreshItems() {
        AppUtil.getItems(this, true, mStadium, mCounter, mSeatInfo, new AppUtil.OnItemsGetListener() {
            @Override
            public void onSuccess(ArrayList<Item> allItems) {
                refreshItemsSuccess(allItems);
            }

            @Override
            public void onFailure(String message) {
                refreshItemsFailure(message);
            }
        });
    }

    /**
     * Keeps the listener before asking, since the answer arrives later in
     * onRequestPermissionsResult.
     */
    @Override
    public void onRequestPermission(DialogUtil.OnRequestPhoneNumberPermissionResultListener listener) {
        mOnRequestPhoneNumberPermissionResultListener = listener;

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                REQUEST_READ_PHONE_STATE);
    }

    /**
     * Checks the permission state directly instead of reading grantResults. The waiting listener
     * gets the line number when the permission is held and an empty string otherwise, and is then
     * cleared so it fires only once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == REQUEST_READ_PHONE_STATE && mOnRequestPhoneNumberPermissionResultListener != null) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String number = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                        .getLine1Number();

                mOnRequestPhoneNumberPermissionResultListener.onRequestPhoneNumber(number);
            } else {
                // Permission is not granted, we can pass only empty string
                mOnRequestPhoneNumberPermissionResultListener.onRequestPhoneNumber("");
            }

            mOnRequestPhoneNumberPermissionResultListener = null;
        }
    }

    /**
     * Counts items the same way countItems does, with bundles reported as meals, but only writes
     * the counts to the SDK log. It also recomputes each item's additional-item count, which gives
     * the same values countItems sets.
     */
    private void showItemsPerTypeLogs(ArrayList<Item> items) {
        int alcoholCount = 0;
        int mixerCount = 0;
        int foodCount = 0;
        int drinkCount = 0;
        int merchCount = 0;
        int mealsCount = 0;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAdditional_items() != null) {
                items.get(i).setAdditionalItemCount(items.get(i).getAdditional_items().size());
            } else {
                items.get(i).setAdditionalItemCount(0);
            }

            if (items.get(i).getIs_alcohol() == 1) {
                alcoholCount++;
            }

            if ("MIXER".equals(items.get(i).getType())) {
                mixerCount++;
            }

            if ("FOOD".equals(items.get(i).getType())) {
                foodCount++;
            }

            if ("DRINK".equals(items.get(i).getType()) && items.get(i).getIs_alcohol() != 1) {
                drinkCount++;
            }

            if ("MERCH".equals(items.get(i).getType())) {
                merchCount++;
            }

            if ("BUNDLE".equals(items.get(i).getType())) {
                mealsCount++;
            }
        }

        Log.d("APPETIZE_SDK_LOG", "Parsed " + foodCount + " Food Items");
        Log.d("APPETIZE_SDK_LOG", "Parsed " + drinkCount + " Drink Items");
        Log.d("APPETIZE_SDK_LOG", "Parsed " + alcoholCount + " Alcohol Items");
        Log.d("APPETIZE_SDK_LOG", "Parsed " + mixerCount + " Mixer Items");
        Log.d("APPETIZE_SDK_LOG", "Parsed " + merchCount + " Merch Items");
        Log.d("APPETIZE_SDK_LOG", "Parsed " + mealsCount + " Meals Items");
    }

    /**
     * Chooses the opening tab. Counters with vendor type 1 may only open merchandise; without
     * merchandise the user sees an alert and OK finishes the activity. For other counters, a null
     * first-screen setting defers to the stadium counts, and "MERCH" or "MIXER" (any case) apply
     * only when such items exist. For example, "mixer" with no mixer items but some food opens the
     * food tab.
     */
    private void selectFirstScreen(ArrayList<Item> items) {
        if (mCounter != null && mCounter.getVendor_type() == 1) {
            if (items != null && items.size() > 0 && isMerchOnTheList(items)) {
                selectBtnMenuLayout(MenuScreenType.MERCH_MENU);
                showMerchFragment();
            } else {
                AppUtil.showAlertWithOkButton(getString(R.string.appetize_vendor_type_server_no_vendors_error_text),
                        this, new AppUtil.DialogOKListener() {
                            @Override
                            public void onOkClick() {
                                finish();
                            }
                        });
            }
        } else if (mCounter.getFirst_screen() == null) {
            selectFirstScreenWithConditions(items);
        } else if ("MERCH".equalsIgnoreCase(mCounter.getFirst_screen())
                && AppUtil.isMerchOnItemList(mAllItems)) {
            selectBtnMenuLayout(MenuScreenType.MERCH_MENU);
            showMerchFragment();
        } else if ("MIXER".equalsIgnoreCase(mCounter.getFirst_screen())
                && AppUtil.isMixerOrMixerBuiltOnItemList(mAllItems)) {
            selectBtnMenuLayout(MenuScreenType.BUILD_DRINK_MENU);
            showBuildDrinkFragment();
        } else if (mCounter.getFirst_screen().length() == 0
                || AppUtil.isFoodOrDrinkOrAlcoholOrMealsOnTheList(mAllItems)) {
            selectBtnMenuLayout(MenuScreenType.FOOD_MENU);
            showMenuFragment();
        } else {
            AppUtil.showAlertWithOkButton(getString(R.string.appetize_vendor_type_server_no_vendors_error_text),
                    this, new AppUtil.DialogOKListener() {
                        @Override
                        public void onOkClick() {
                            finish();
                        }
                    });
        }
    }

    /**
     * Order of preference is food or drink, then merchandise, then mixers, using the stadium
     * counts from countItems. Alcoholic drinks and bundles are not in those counts. If all three
     * counts are zero, nothing is selected and the container keeps whatever it showed.
     */
    private void selectFirstScreenWithConditions(ArrayList<Item> items) {
        if (mStadium.getFoodCount() > 0 || mStadium.getDrinkCount() > 0) {
            selectBtnMenuLayout(MenuScreenType.FOOD_MENU);
            showMenuFragment();
        } else if (mStadium.getMerchCount() > 0) {
            selectBtnMenuLayout(MenuScreenType.MERCH_MENU);
            showMerchFragment();
        } else if (mStadium.getMixerCount() > 0) {
            selectBtnMenuLayout(MenuScreenType.BUILD_DRINK_MENU);
            showBuildDrinkFragment();
        }
    }

    /**
     * Shows one button per kind that has items and sizes the bar to fit. tabsCount starts at 3
     * when the food tab shows, or 2 when it does not, and loses one for each other hidden tab. For
     * example, food and merchandise without mixers give 2 and the bar shows; merchandise alone
     * gives 1 and the whole bar hides.
     */
    private void initializeTabs() {
        // Without a stadium the bar is left as the layout defines it.
        if (mStadium == null) {
            return;
        }

        if (mAllItems != null) {
            boolean isFoodOrDrinkOnTheList = isFoodOrDrinkOrAlcoholOrMealsOnTheList();
            boolean isMerchOnTheList = isMerchOnTheList(mAllItems);
            boolean isMixerOrMixerBuiltOnTheList = isMixerOrMixerBuiltOnTheList();

            float tabsCount;
            View btnMenu = findViewById(R.id.btn_menu_layout);

            if (isFoodOrDrinkOnTheList) {
                btnMenu.setVisibility(View.VISIBLE);
                btnMenu.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        selectBtnMenuLayout(MenuScreenType.FOOD_MENU);
                        showMenuFragment();
                    }
                });

                // Starting at 2 when food is hidden already counts that tab as gone, so after the
                // later decrements tabsCount equals the number of visible buttons.
                tabsCount = 3f;
            } else {
                btnMenu.setVisibility(View.GONE);

                tabsCount = 2f;
            }

            View btnDrinkLayout = findViewById(R.id.btn_drink_layout);

            if (isMixerOrMixerBuiltOnTheList) {
                btnDrinkLayout.setVisibility(View.VISIBLE);

                btnDrinkLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        selectBtnMenuLayout(MenuScreenType.BUILD_DRINK_MENU);
                        showBuildDrinkFragment();
                    }
                });
            } else {
                tabsCount--;
                btnDrinkLayout.setVisibility(View.GONE);
            }

            View btnMerch = findViewById(R.id.btn_merch_layout);

            if (isMerchOnTheList) {
                btnMerch.setVisibility(View.VISIBLE);
                btnMerch.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        selectBtnMenuLayout(MenuScreenType.MERCH_MENU);
                        showMerchFragment();
                    }
                });
            } else {
                tabsCount--;
                btnMerch.setVisibility(View.GONE);
            }

            LinearLayout buttonsLayout = findViewById(R.id.btn_layout);
            // The weight sum is set to the visible tab count before deciding whether the bar shows
            // at all.
            buttonsLayout.setWeightSum(tabsCount);

            // A single tab or none needs no switcher, so the bar is hidden.
            if ((int) tabsCount <= 1) {
                findViewById(R.id.btn_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btn_layout).setVisibility(View.VISIBLE);
            }
        } else {
            // With no item list loaded, the bar is hidden.
            findViewById(R.id.btn_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Cycles through featured items using two image views that take turns being visible. Each
     * cycle starts the progress timer and loads the next item's image into the hidden view. The
     * flip runs only once both the image has loaded and the timer has ended, so whichever finishes
     * second starts it. When the flip ends the two views trade roles and the next cycle begins,
     * unless stopPresentation has set the stopped flag.
     */
    private static class ItemPresenter extends AnimatorListenerAdapter {
        private final Context context;
        private final List<Item> items;
        private final Callback showNextCallback;

        /**
         * Index of the next item to show; getNextItem wraps it back to 0 at the end of the list.
         */
        private int currentIndex = 0;
        private final ImageView imageView1;
        private final ImageView imageView2;
        private final Animator flipIn;
        private final Animator flipOut;

        /**
         * True from the start of a hidden-image load until the load succeeds. A failed load leaves
         * it true while the next item is tried.
         */
        private boolean loadingImage;
        /**
         * True while the progress timer is running; the timer's listener sets and clears it.
         */
        private boolean inProgress = false;
        /**
         * Starts true so that no cycle runs before startPresentation; stopPresentation sets it
         * again.
         */
        private boolean stopped = true;

        private final Transformation imageTransformation;

        /**
         * The two image views swap between these fields after every flip, so neither field stays
         * tied to imageView1 or imageView2.
         */
        private ImageView visibleView;
        private ImageView hiddenView;
        private final ObjectAnimator progressAnimator;

        public ItemPresenter(Context context,
                             List<Item> items,
                             ImageView imageView1, ImageView imageView2, ImageView progressImageView) {
            this.context = context;
            this.items = items;

            this.imageView1 = imageView1;
            this.imageView2 = imageView2;

            // On success the load flag is cleared and a flip is tried. On error the next item's
            // image is loaded into the same hidden view, so an item whose image fails is skipped.
            showNextCallback = new Callback() {
                @Override
                public void onSuccess() {
                    loadingImage = false;

                    startShowNextAnimation();
                }

                @Override
                public void onError(Exception e) {
                    loadNextHiddenImage();
                }
            };

            // Both flip animators are created once and retargeted at each flip, because the
            // visible and hidden views keep swapping.
            flipIn = AnimatorInflater.loadAnimator(context, R.animator.flip_left_in);
            flipOut = AnimatorInflater.loadAnimator(context, R.animator.flip_left_out);

            Resources resources = context.getResources();

            // Drives the progress view's drawable level across the full 0 to 10000 range Android
            // drawables use, at constant speed, over the duration set in resources.
            progressAnimator = ObjectAnimator.ofInt(progressImageView, "imageLevel", 0, 10000);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.setDuration(resources.getInteger(R.integer.progress_duration));

            // The timer's end is one of the two triggers for a flip: it clears inProgress and then
            // tries to start the flip.
            progressAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    inProgress = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    inProgress = false;

                    startShowNextAnimation();
                }
            });

            AppetizeSession appetizeSession = AppetizeSession.getInstance(context);

            // The session settings choose a circular or a rounded-rectangle frame, and item images
            // get the matching transformation so the pictures fit the frame.
            if (appetizeSession.getAppetizeSettings().getCircularRevolvingImage()) {
                progressImageView.setImageDrawable(new CircularProgressIndicatorDrawable(
                        appetizeSession.getColorConfigurator().getItems().getRevolvingImageTimeColor(),
                        resources.getDimensionPixelOffset(R.dimen.item_presentation_frame_offset),
                        appetizeSession.getColorConfigurator().getItems().getRevolvingImageTimeElapsedColor()));

                imageTransformation = new MImageLoader.CircleTransformation();
            } else {
                progressImageView.setImageDrawable(new RoundRectangularProgressIndicatorDrawable(
                        appetizeSession.getColorConfigurator().getItems().getRevolvingImageTimeColor(),
                        resources.getDimensionPixelOffset(R.dimen.item_presentation_frame_offset),
                        resources.getDimensionPixelOffset(R.dimen.item_presentation_frame_corner_radius),
                        appetizeSession.getColorConfigurator().getItems().getRevolvingImageTimeElapsedColor()));

                imageTransformation = new MImageLoader.RoundRectTransformation(
                        resources.getDimensionPixelOffset(R.dimen.item_presentation_frame_corner_radius));
            }
        }

        /**
         * Returns while an image is loading or the timer is running. Only the later of the two
         * events passes this check and starts a flip. Each flip uses a new AnimatorSet with the
         * presenter as listener, so its start and end callbacks handle the view swap.
         */
        private void startShowNextAnimation() {
            if (loadingImage || inProgress) {
                return;
            }

            flipIn.setTarget(hiddenView);
            flipOut.setTarget(visibleView);

            AnimatorSet flipAnimatorSet = new AnimatorSet();
            flipAnimatorSet.addListener(this);
            flipAnimatorSet.playTogether(flipIn, flipOut);
            flipAnimatorSet.start();
        }

        /**
         * Resets the state a previous flip may have left: imageView1 becomes visible and
         * unrotated, and imageView2 becomes the hidden view. The items list is not empty here
         * because initRevolvingImage only builds a presenter for a non-empty featured list.
         */
        public void startPresentation() {
            stopped = false;

            visibleView = imageView1;
            visibleView.setVisibility(View.VISIBLE);
            visibleView.setAlpha(1.0f);
            visibleView.setRotationY(0);

            hiddenView = imageView2;
            hiddenView.setVisibility(View.INVISIBLE);

            Item item = getNextItem();
            // The tag holds the shown item so the click listener in initRevolvingImage can open
            // its details.
            visibleView.setTag(item);

            // The visible view is first loaded without a URL, then again with the item's first
            // image when there is one.
            MImageLoader.displayImage(context, null, visibleView,
                    R.drawable.progress_circle, null, imageTransformation);

            if (item.getImages() != null && item.getImages().size() > 0) {
                MImageLoader.displayImage(context, item.getImages().get(0).getImage(), visibleView,
                        R.drawable.progress_circle, null, imageTransformation);
            }

            loadHiddenImage();
        }

        /**
         * Returns once stopped, which ends the cycle after the current flip. The timer is started
         * before the image request, and either can finish first.
         */
        private void loadHiddenImage() {
            if (stopped) {
                return;
            }

            progressAnimator.start();
            loadingImage = true;

            loadNextHiddenImage();
        }

        /**
         * Takes the next item in round-robin order and tags the hidden view with it, so a click
         * after the flip opens the item now shown. Items without images are still loaded so that
         * the callback fires.
         */
        private void loadNextHiddenImage() {
            Item item = getNextItem();
            hiddenView.setTag(item);

            if (item.getImages() != null && item.getImages().size() > 0) {
                MImageLoader.displayImage(context, item.getImages().get(0).getImage(), hiddenView,
                        R.drawable.progress_circle, showNextCallback, imageTransformation);
            } else {
                MImageLoader.displayImage(context, null, hiddenView,
                        R.drawable.progress_circle, showNextCallback, imageTransformation);
            }
        }

        /**
         * Makes the hidden view visible as the flip begins so its flip-in animation can be seen.
         */
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);

            hiddenView.setVisibility(View.VISIBLE);
        }

        /**
         * After the flip the hidden view becomes the visible one and the old visible view is
         * hidden, then the next cycle starts.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            ImageView tmp = visibleView;
            visibleView = hiddenView;
            hiddenView = tmp;
            tmp.setVisibility(View.INVISIBLE);

            loadHiddenImage();
        }

        /**
         * Returns the item at the current index and advances the index with wrap-around. With
         * three items, calls return items 0, 1, 2, 0 and so on.
         */
        private Item getNextItem() {
            Item item = items.get(currentIndex);

            if (++currentIndex >= items.size()) {
                currentIndex = 0;
            }

            return item;
        }

        /**
         * Sets only the flag; loadHiddenImage checks it, so work already running may still cause
         * one more flip.
         */
        public void stopPresentation() {
            stopped = true;
        }
    }

    /**
     * Shows the counter's image if it has a non-empty URL, otherwise the stadium's, otherwise the
     * stub. If a revolving area exists in the layout and featured items exist, it builds a fresh
     * presenter; the presentation itself starts in onStart.
     */
    private void initRevolvingImage() {
        ImageView img = findViewById(R.id.venue_image);

        if (mCounter != null && mCounter.getImage_url() != null
                && mCounter.getImage_url().length() > 0) {
            MImageLoader.displayImage(this, mCounter.getImage_url(), img, R.drawable.event_stub);
        } else if (mStadium != null && mStadium.getImageUrl() != null
                && mStadium.getImageUrl().length() > 0) {
            MImageLoader.displayImage(this, mStadium.getImageUrl(), img, R.drawable.event_stub);
        } else {
            MImageLoader.displayImage(this, null, img, R.drawable.event_stub);
        }

        final View revolving_imageview = findViewById(R.id.revolving_imageview);

        if (revolving_imageview != null) {

            // featured items: shown in browse and having images
            ArrayList<Item> featuredItems = featuredItems(mAllItems);
            Log.d("********", "***********InitViews: " + featuredItems.size());

            // With no featured items the revolving area is hidden but keeps its space, and no
            // presenter is made.
            if (featuredItems != null && featuredItems.size() > 0) {
                revolving_imageview.setVisibility(View.VISIBLE);

                // The item comes from the tag that the presenter sets on each image view.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showItemDetailsView((Item) v.getTag());
                    }
                };

                ImageView imageView1 = findViewById(R.id.imageView1);
                ImageView imageView2 = findViewById(R.id.imageView2);

                imageView1.setOnClickListener(onClickListener);
                imageView2.setOnClickListener(onClickListener);

                // The old presenter is stopped before it is replaced so that its cycles end after
                // any flip in progress.
                if (itemPresenter != null) {
                    itemPresenter.stopPresentation();
                }

                itemPresenter = new ItemPresenter(this, featuredItems,
                        imageView1, imageView2,
                        findViewById(R.id.progressBar));
            } else {
                revolving_imageview.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the full screen state to the details activity. The result comes back in
     * onActivityResult under ITEM_DETAILS, and overridePendingTransition(0, 0) removes the
     * transition animation.
     */
    private void showItemDetailsView(Item item) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, ItemDetailsActivity.class);
        bundle.putParcelable("counter", mCounter);
        bundle.putParcelable("stadium", mStadium);
        bundle.putParcelable("seat_info", mSeatInfo);
        bundle.putParcelableArrayList("item", mAllItems);
        bundle.putParcelable("clicked_item", item);
        bundle.putParcelable("cart_info", mCartInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, ITEM_DETAILS);
        overridePendingTransition(0, 0);
    }

    /**
     * Replaces whatever the shared container holds with a new menu fragment. Its tag is how later
     * seat, cart and result updates find it. commitAllowingStateLoss lets this run from
     * asynchronous callbacks even after the state has been saved.
     */
    private void showMenuFragment() {
        Fragment fragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", mAllItems);
        bundle.putParcelable("counter", mCounter);
        bundle.putParcelable("stadium", mStadium);
        bundle.putParcelable("seat_info", mSeatInfo);
        bundle.putParcelable("cart_info", mCartInfo);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.simple_fragment, fragment, "MenuFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Same replace-and-tag pattern as showMenuFragment, for the build-drink tab.
     */
    private void showBuildDrinkFragment() {
        Fragment fragment = new BuildDrinkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", mAllItems);
        bundle.putParcelable("counter", mCounter);
        bundle.putParcelable("stadium", mStadium);
        bundle.putParcelable("seat_info", mSeatInfo);
        bundle.putParcelable("cart_info", mCartInfo);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.simple_fragment, fragment, "BuildDrinkFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Same replace-and-tag pattern as showMenuFragment, for the merchandise tab.
     */
    private void showMerchFragment() {
        Fragment fragment = new MerchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", mAllItems);
        bundle.putParcelable("counter", mCounter);
        bundle.putParcelable("stadium", mStadium);
        bundle.putParcelable("seat_info", mSeatInfo);
        bundle.putParcelable("cart_info", mCartInfo);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.simple_fragment, fragment, "MerchFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Records the tab, then sets the selected state, icon and separator for all three buttons, so
     * that only the matching tab looks selected. It reads the icon fields, so the color setup
     * methods must have run first.
     */
    public void selectBtnMenuLayout(MenuScreenType menuScreenType) {
        currentMenuScreenType = menuScreenType;

        findViewById(R.id.btn_menu).setSelected(menuScreenType == MenuScreenType.FOOD_MENU);
        ((Button) findViewById(R.id.btn_menu)).setCompoundDrawablesWithIntrinsicBounds(null,
                (menuScreenType == MenuScreenType.FOOD_MENU ? mMenuIconSelectedMenu : mMenuIconNormalMenu),
                null, null);
        findViewById(R.id.sep11).setSelected(menuScreenType == MenuScreenType.FOOD_MENU);

        findViewById(R.id.btn_drink).setSelected(menuScreenType == MenuScreenType.BUILD_DRINK_MENU);
        ((Button) findViewById(R.id.btn_drink)).setCompoundDrawablesWithIntrinsicBounds(null,
                (menuScreenType == MenuScreenType.BUILD_DRINK_MENU ? mMenuIconSelectedDrink : mMenuIconNormalDrink),
                null, null);
        findViewById(R.id.sep12).setSelected(menuScreenType == MenuScreenType.BUILD_DRINK_MENU);

        findViewById(R.id.btn_merch).setSelected(menuScreenType == MenuScreenType.MERCH_MENU);
        ((Button) findViewById(R.id.btn_merch)).setCompoundDrawablesWithIntrinsicBounds(null,
                (menuScreenType == MenuScreenType.MERCH_MENU ? mMenuIconSelectedMerch : mMenuIconNormalMerch),
                null, null);
        findViewById(R.id.sep13).setSelected(menuScreenType == MenuScreenType.MERCH_MENU);
    }

    /**
     * Configures the action bar. The cart button refreshes the cart fragment, if one exists,
     * before sliding the cart panel in. Outside client apps the proxies decide the left button,
     * and last the tab colors and icons are built.
     */
    private void initActionBar() {
        getSlidingMenu().setTouchModeAbove(1);

        actionBarSetupHelper.showAppLogo();
        actionBarSetupHelper.showHamburgerMenu();
        actionBarSetupHelper.showCart();

        findViewById(R.id.btn_actionbar_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings the cart fragment's checkout buttons and label up to date before the
                // panel opens, since cart or login state may have changed while it was hidden.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("CartFragment");

                if (fragment != null) {
                    CartFragment cartFragment = (CartFragment) fragment;
                    cartFragment.updateLoginCheckoutButtons();
                    cartFragment.updateThanksUsingAmexLabel();
                }

                getSlidingMenu().showSecondaryMenu(true);
            }
        });

        // Client apps keep the default bar; otherwise the proxies decide the left button.
        if (!AppUtil.isClientApp(this)) {
            initActionBarBasedOnProxy();
        }

        setColorFromColorConfigurator();

        setupActionBarButtonColorsIfTheyExist();
    }

    private void setColorFromColorConfigurator() {
        setColorsFromColorConfiguratorForTopButtons();
    }

    private void setColorsFromColorConfiguratorForTopButtons() {
        setColorsFromColorConfiguratorForMenuButton();
        setColorsFromColorConfiguratorForBuildDrinkButton();
        setColorsFromColorConfiguratorForMerchButton();
    }

    /**
     * The unselected merchandise icon uses a multiply filter with the unselected color directly,
     * while the other icons get their filters from AppUtil.getColorFilterWithColor.
     */
    private void setColorsFromColorConfiguratorForMerchButton() {
        mMenuIconNormalMerch = getResources().getDrawable(R.drawable.merch, null);
        mMenuIconNormalMerch.setColorFilter(AppetizeSession.getInstance(this).getColorConfigurator().getItems()
                .getMenuTypeIconUnselectedColor(), PorterDuff.Mode.MULTIPLY);
        mMenuIconSelectedMerch = getResources().getDrawable(R.drawable.merch_selected, null);
        mMenuIconSelectedMerch.setColorFilter(AppUtil
                .getColorFilterWithColor(AppetizeSession.getInstance(this).getColorConfigurator().getItems()
                        .getMenuTypeIconSelectedColor()));

        // The separator under each tab and the button's text get both the selected and unselected
        // colors, so that the selected state set by selectBtnMenuLayout changes their look.
        AppUtil.setBtnDrawableForView(findViewById(R.id.sep13), AppetizeSession.getInstance(this)
                .getColorConfigurator().getItems().getMenuTypeIconSelectedColor(), AppetizeSession
                .getInstance(this).getColorConfigurator().getItems().getMenuTypeIconUnselectedColor());

        AppUtil.setBtnTextColorDrawable(findViewById(R.id.btn_merch), AppetizeSession
                .getInstance(this).getColorConfigurator().getItems().getMenuTypeIconSelectedColor(),
                AppetizeSession.getInstance(this).getColorConfigurator().getItems()
                        .getMenuTypeIconUnselectedColor());
    }

    /**
     * Builds the food tab icons with the selected and unselected tint colors and styles its
     * separator and text the same way as the other tabs.
     */
    private void setColorsFromColorConfiguratorForMenuButton() {
        mMenuIconNormalMenu = getResources().getDrawable(R.drawable.menu_icon, null);
        mMenuIconNormalMenu.setColorFilter(AppUtil.getColorFilterWithColor(AppetizeSession.getInstance(this)
                .getColorConfigurator().getItems().getMenuTypeIconUnselectedColor()));
        mMenuIconSelectedMenu = getResources().getDrawable(R.drawable.menu_icon_selected, null);
        mMenuIconSelectedMenu.setColorFilter(AppUtil.getColorFilterWithColor(AppetizeSession.getInstance(this)
                .getColorConfigurator().getItems().getMenuTypeIconSelectedColor()));

        AppUtil.setBtnDrawableForView(findViewById(R.id.sep11), AppetizeSession.getInstance(this)
                .getColorConfigurator().getItems().getMenuTypeIconSelectedColor(), AppetizeSession
                .getInstance(this).getColorConfigurator().getItems().getMenuTypeIconUnselectedColor());

        AppUtil.setBtnTextColorDrawable(findViewById(R.id.btn_menu), AppetizeSession
                .getInstance(this).getColorConfigurator().getItems().getMenuTypeIconSelectedColor(),
                AppetizeSession.getInstance(this).getColorConfigurator().getItems()
                        .getMenuTypeIconUnselectedColor());
    }

    /**
     * Builds the build-drink tab icons and styles its separator and text, like the other two tab
     * methods.
     */
    private void setColorsFromColorConfiguratorForBuildDrinkButton() {
        mMenuIconNormalDrink = getResources().getDrawable(R.drawable.build_icon, null);
        mMenuIconNormalDrink.setColorFilter(AppUtil.getColorFilterWithColor(AppetizeSession.getInstance(this)
                .getColorConfigurator().getItems().getMenuTypeIconUnselectedColor()));
        mMenuIconSelectedDrink = getResources().getDrawable(R.drawable.build_icon_selected, null);
        mMenuIconSelectedDrink
                .setColorFilter(AppUtil.getColorFilterWithColor(AppetizeSession.getInstance(this)
                        .getColorConfigurator().getItems().getMenuTypeIconSelectedColor()));

        AppUtil.setBtnDrawableForView(findViewById(R.id.sep12), AppetizeSession.getInstance(this)
                .getColorConfigurator().getItems().getMenuTypeIconSelectedColor(), AppetizeSession
                .getInstance(this).getColorConfigurator().getItems().getMenuTypeIconUnselectedColor());

        AppUtil.setBtnTextColorDrawable(findViewById(R.id.btn_drink), AppetizeSession
                .getInstance(this).getColorConfigurator().getItems().getMenuTypeIconSelectedColor(),
                AppetizeSession.getInstance(this).getColorConfigurator().getItems()
                        .getMenuTypeIconUnselectedColor());
    }

    /**
     * A menu proxy makes the left button open its navigation drawer. Without one, a back proxy
     * shows a close button that goes through the cart check. With neither, the whole action bar is
     * hidden.
     */
    private void initActionBarBasedOnProxy() {
        if (mMenuProxy != null) {
            actionBarSetupHelper.showHamburgerMenu();
            actionBarSetupHelper.setLeftMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMenuProxy.handleNavigationDrawer(MainActivity.this);
                }
            });

        } else {
            if (mOnBackProxy != null) {
                actionBarSetupHelper.showClose();
                mOnBackProxy.setupActionBar(actionBarSetupHelper);
                actionBarSetupHelper.setLeftMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkItesmAreInCart();
                    }
                });
            } else {
                findViewById(R.id.actionBar).setVisibility(View.GONE);
            }
        }
    }

    /**
     * With items in the cart the user must confirm, and OK finishes the activity. With an empty or
     * absent cart the back proxy handles navigation. It is reached only from the listener set when
     * mOnBackProxy is non-null.
     */
    private void checkItesmAreInCart() {
        if (mCartInfo != null && mCartInfo.getCartItems().size() > 0) {
            AppUtil.showAlertDialog(getString(R.string.items_in_the_cart), this, new AppUtil.DialogListener() {
                @Override
                public void onOkClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            mOnBackProxy.onNavigationPress(MainActivity.this);
        }
    }

    /**
     * Keeps items marked to show in browse that have at least one image, in list order. It returns
     * an empty list, never null, for null or empty input.
     */
    private ArrayList<Item> featuredItems(ArrayList<Item> items) {
        ArrayList<Item> featured = new ArrayList<Item>();

        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isShow_in_browse()
                        && items.get(i).getImages() != null
                        && items.get(i).getImages().size() > 0) {
                    featured.add(items.get(i));
                }
            }
        }
        return featured;
    }

    /**
     * Adds the mixer selection on top of the current tab fragment instead of replacing it, and
     * puts it on the back stack so Back returns to the tab underneath.
     */
    @Override
    public void showBuildDrinkListener(Item selected_item,
                                       ArrayList<Item> mixerItem) {

        Fragment fragment = new SelectMixerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", mAllItems);
        bundle.putParcelable("counter", mCounter);
        bundle.putParcelable("stadium", mStadium);
        bundle.putParcelable("seat_info", mSeatInfo);
        bundle.putParcelable("cart_info", mCartInfo);
        bundle.putParcelable("selected_item", selected_item);
        bundle.putParcelableArrayList("mixer_item", mixerItem);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.simple_fragment, fragment, "SelectMixerFragment");
        fragmentTransaction.addToBackStack("SelectMixerFragment");
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Uses the separate full-screen container and the back stack, so Back closes only this picker.
     */
    @Override
    public void pickMixerScreen(ArrayList<Item> mixerItem) {
        Fragment fragment = new PickMixerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", mAllItems);
        bundle.putParcelable("counter", mCounter);
        bundle.putParcelable("stadium", mStadium);
        bundle.putParcelable("seat_info", mSeatInfo);
        bundle.putParcelable("cart_info", mCartInfo);
        bundle.putParcelableArrayList("mixer_item", mixerItem);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.full_fragment, fragment, "PickMixerFragment");
        fragmentTransaction.addToBackStack("PickMixerFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The garnish list is stored under the unselected key and the eliminate list under the
     * selected key, and the fragment reads them by those keys.
     */
    @Override
    public void pickGarnishScreen(ArrayList<AdditionalItem> garnishItem,
                                  ArrayList<AdditionalItem> eliminateItem) {
        Fragment fragment = new PickGarnishFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", mAllItems);
        bundle.putParcelable("counter", mCounter);
        bundle.putParcelable("stadium", mStadium);
        bundle.putParcelable("seat_info", mSeatInfo);
        bundle.putParcelable("cart_info", mCartInfo);
        bundle.putParcelableArrayList("unselected_additional_items", garnishItem);
        bundle.putParcelableArrayList("selected_additional_items", eliminateItem);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(R.id.full_fragment, fragment, "PickGarnishFragment");
        fragmentTransaction.addToBackStack("PickGarnishFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Forwards the chosen mixer to the open mixer selection screen; if that screen is not present,
     * the choice is dropped.
     */
    @Override
    public void showSelectedMixer(Item selectedMixer_item) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("SelectMixerFragment");

        if (fragment != null) {
            ((SelectMixerFragment) fragment).showSelectedMixer(selectedMixer_item);
        }
    }

    /**
     * Forwards garnish choices to the open mixer selection screen, if present, along with both
     * lists.
     */
    @Override
    public void showSelectedGarnishes(AdditionalItem garnishItem,
                                      ArrayList<AdditionalItem> unSelectedItem,
                                      ArrayList<AdditionalItem> selectedItem) {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("SelectMixerFragment");
        if (fragment != null) {
            ((SelectMixerFragment) fragment).showSelectedGarnishes(garnishItem, unSelectedItem,
                    selectedItem);
        }
    }

    /**
     * Cart changes reach the cart fragment only when it exists; otherwise nothing is recorded
     * here.
     */
    @Override
    public void onAddItem(ItemCart itemCart) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (fragment != null) {
            ((CartFragment) fragment).onAddItemToCart(itemCart);
        }
    }

    @Override
    public void onRemoveItem(ItemCart itemCart) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (fragment != null) {
            ((CartFragment) fragment).onRemoveItemFromCart(itemCart);
        }
    }

    @Override
    public void onAddMixerItem(ItemCart itemCart) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (fragment != null) {
            ((CartFragment) fragment).onAddMixerItemtoCart(itemCart);
        }
    }

    /**
     * Only client apps rebuild the left menu after logout.
     */
    @Override
    protected void onLogout() {
        if (AppUtil.isClientApp(this)) {
            initLeftMenu();
        }
    }

    @Override
    protected void onLogin() {
    }

    /**
     * Only one tab fragment sits in the shared container at a time because the show methods
     * replace it, so the first match by tag is the one on screen.
     */
    @Override
    protected void onUpdateSeatInfo(SeatInfo seatInfo) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("MenuFragment");

        if (fragment != null) {
            ((MenuFragment) fragment).updateSeat(seatInfo);
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag("MerchFragment");

            if (fragment != null) {
                ((MerchFragment) fragment).updateSeat(seatInfo);
            } else {
                fragment = getSupportFragmentManager().findFragmentByTag("BuildDrinkFragment");

                if (fragment != null) {
                    ((BuildDrinkFragment) fragment).updateSeat(seatInfo);
                }
            }
        }
    }

    /**
     * On a successful details result, the returned item replaces the entry with the same id, the
     * returned cart line is forwarded to the cart, and the visible tab fragment gets the updated
     * list. The superclass is called for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ITEM_DETAILS && data != null && resultCode == Activity.RESULT_OK) {
            Item item = data.getParcelableExtra("single_item");
            ItemCart itemCart = data.getParcelableExtra("item_cart");

            for (int i = 0; i < mAllItems.size(); i++) {
                if (mAllItems.get(i).getId() == item.getId()) {
                    mAllItems.set(i, item);
                    break;
                }
            }
            onAddItem(itemCart);

            Fragment fragment = getSupportFragmentManager().findFragmentByTag("MenuFragment");

            if (fragment != null) {
                ((MenuFragment) fragment).updateValues(mCartInfo, mAllItems);
            } else {
                fragment = getSupportFragmentManager().findFragmentByTag("MerchFragment");

                if (fragment != null) {
                    ((MerchFragment) fragment).updateValues(mCartInfo, mAllItems);
                } else {
                    fragment = getSupportFragmentManager()
                            .findFragmentByTag("BuildDrinkFragment");

                    if (fragment != null) {
                        ((BuildDrinkFragment) fragment).updateValues(mCartInfo, mAllItems);
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An open mixer selection is told first, and default back handling then pops it from the back
     * stack. On a tab screen with items in the cart, leaving needs confirmation, and OK finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        Fragment selectMixerFragment = getSupportFragmentManager().findFragmentByTag(
                "SelectMixerFragment");

        if (selectMixerFragment != null) {
            ((SelectMixerFragment) selectMixerFragment).onBackPressed();
            super.onBackPressed();
        } else {
            if (this instanceof MainActivity) {
                Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(
                        "MenuFragment");
                Fragment merchFragment = getSupportFragmentManager().findFragmentByTag(
                        "MerchFragment");
                Fragment buildDrinkFragment = getSupportFragmentManager().findFragmentByTag(
                        "BuildDrinkFragment");

                if (menuFragment != null || merchFragment != null || buildDrinkFragment != null) {
                    if (mCartInfo != null && mCartInfo.getCartItems().size() > 0) {
                        AppUtil.showAlertDialog(getString(R.string.items_in_the_cart), this,
                                new AppUtil.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    } else {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void updateUser(User user) {
        mUser = user;
    }

    /**
     * Shows the formatted cart total as the text of the action-bar cart button.
     */
    @Override
    public void updateActionBarTotal(final String formattedString) {
        TextView actionBarCartButton = findViewById(R.id.btn_actionbar_cart);
        actionBarCartButton.setText("" + formattedString);
    }

    /**
     * Resets every item's in-cart quantity to 0, then copies the quantity from the first cart line
     * with the same item id. For example, a cart holding item 7 with quantity 2 leaves item 7 at 2
     * and all others at 0. The visible tab fragment then receives the updated cart and list.
     */
    @Override
    public void onUpdateCartInfo(CartInfo cartInfo) {
        for (int i = 0; i < mAllItems.size(); i++) {
            mAllItems.get(i).setInCart(0);
        }

        if (mCartInfo.getCartItems() != null && mCartInfo.getCartItems().size() > 0) {
            for (int i = 0; i < mAllItems.size(); i++) {
                for (int j = 0; j < mCartInfo.getCartItems().size(); j++) {
                    if (mAllItems.get(i).getId() == mCartInfo.getCartItems().get(j).item.getId()) {
                        mAllItems.get(i).setInCart(mCartInfo.getCartItems().get(j).getInCart());
                        break;
                    }
                }
            }
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("MenuFragment");

        if (fragment != null) {
            ((MenuFragment) fragment).updateValues(mCartInfo, mAllItems);
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag("MerchFragment");

            if (fragment != null) {
                ((MerchFragment) fragment).updateValues(mCartInfo, mAllItems);
            } else {
                fragment = getSupportFragmentManager().findFragmentByTag("BuildDrinkFragment");

                if (fragment != null) {
                    ((BuildDrinkFragment) fragment).updateValues(mCartInfo, mAllItems);
                }
            }
        }
    }

    /**
     * Passes the cart to the visible tab fragment without touching the item list's in-cart values.
     */
    @Override
    public void updateCartInfoOnly(CartInfo cartInfo) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("MenuFragment");

        if (fragment != null) {
            ((MenuFragment) fragment).updateCartInfo(mCartInfo);
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag("MerchFragment");

            if (fragment != null) {
                ((MerchFragment) fragment).updateCartInfo(mCartInfo);
            } else {
                fragment = getSupportFragmentManager().findFragmentByTag("BuildDrinkFragment");

                if (fragment != null) {
                    ((BuildDrinkFragment) fragment).updateCartInfo(mCartInfo);
                }
            }
        }
    }

    /**
     * Closes the cart panel only when it is open, so a call while it is closed does not open it.
     */
    @Override
    public void closeSlidingMenu() {
        if (getSlidingMenu().isSecondaryMenuShowing()) {
            getSlidingMenu().toggle();
        }
    }

    /**
     * Clears the stored promo code when the activity is destroyed, so it does not carry over to
     * the next visit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferencesUtil.putSharedPreferencesString(this, "promo_code", "");
    }

    @Override
    protected void stopAdavertisingBeacon() {
        // Nothing to stop here.
    }

    /**
     * The ActionBarSettings calls have no effect here; initActionBar sets up the action bar
     * instead.
     */
    @Override
    public void setActionBarImageResource(int resId) {

    }

    @Override
    public void setActionBarTitle(String title) {

    }

    @Override
    public void setActionBarTitleFontFromAssets(String fontName) {

    }

    @Override
    public void setActionBarTitleFontSize(float size) {

    }
}
