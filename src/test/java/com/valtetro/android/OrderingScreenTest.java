/*
 * Robolectric tests of the ordering screens reached through a link. With the integration resolver
 * added, the resolver sends the link to a loading activity, which loads vendor and items from a
 * local stub server and then starts MainActivity. resolve runs the resolver and builds the loading
 * activity, started waits for the activity that loader starts and builds it, and row, click and
 * text find item rows inside fragments looked up by tag. The Choreographer is paused, so frames
 * run only as advance and idle move the clock. Vendor 99 is served from volatile fields that tests
 * set before opening it.
 */
package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appetizeapp.android.checkout.CheckoutService;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.appetize2_5.AppetizeLoadingActivity;
import com.belravel.integrations.appetize2_5.AppetizeUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.Stadium;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderingScreenTest {
    /**
     * One food item and nothing else, so the vendor has no merch, drinks or mixers.
     */
    private static final String BURGER_ONLY = "[{\"id\": 101, \"name\": \"Burger\", \"cost\": 9.5, \"type\": \"FOOD\", \"additional_items\": []}]";
    /** Only merch and a spirit without an add-on list. */
    private static final String SCARF_AND_GIN = "[{\"id\": 105, \"name\": \"Club Scarf\", \"cost\": 30.0, \"type\": \"MERCH\"},"
            + " {\"id\": 109, \"name\": \"Gin\", \"cost\": 9.0, \"type\": \"MIXER\", \"is_alcohol\": 1}]";

    /** Vendor 99 and its items, served by a route so a test can change or drop them (null: 404). */
    private static volatile String vendor99;
    /**
     * Read by the server route on its own thread, hence volatile; tests set it before opening
     * vendor 99.
     */
    private static volatile String items99;
    /**
     * Holds back b.bmp on the flip route until counted down; only the presenter test sets it.
     */
    private static volatile CountDownLatch slowImage;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The server and its routes live for the whole class; the routes read the volatile fields on
     * each request, so tests change responses without registering again.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        // One handler serves both the vendor path and its items path, told apart by the /items
        // suffix.
        StubServer.route("/ordering/vendors/99", (path, query, body) -> path.endsWith("/items") ? items99 : vendor99);
        // 2x2 BMP whose bytes are all below 0x80, so the text route serves it unchanged
        StringBuilder bmp = new StringBuilder("BM");
        for (int b : new int[]{70, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                20, 40, 60, 20, 40, 60, 0, 0, 20, 40, 60, 20, 40, 60, 0, 0}) {
            bmp.append((char) b);
        }
        // Serves the same image for every file under /ordering/flip/; for b.bmp it first waits up
        // to 10 seconds for slowImage and returns null if the wait times out or is interrupted.
        StubServer.route("/ordering/flip/", (path, query, body) -> {
            try {
                return path.endsWith("b.bmp") && !slowImage.await(10, TimeUnit.SECONDS) ? null : bmp.toString();
            } catch (InterruptedException e) {
                return null;
            }
        });
    }

    @Before
    public void initResolver() throws Exception {
        // frames follow the clock, so the revolving image's endless ring-and-flip waits for idleFor
        ShadowChoreographer.setPaused(true);
        // The resolver is rebuilt for each test and given the integration resolver for these
        // ordering links, along with the overlay background id shown under the menu.
        YCUrlResolver.init(null, null);
        YCUrlResolver.get().addIntegrationResolver(new AppetizeUrlResolver(true, R.id.yinz_menu_activity_overlay_background));
        // Every test starts with vendor 99 present and carrying vendor 12's items from the stub
        // data file, so tests that change only items99 still get a vendor.
        vendor99 = "{\"id\": 99, \"name\": \"Pop-up\"}";
        items99 = new String(Files.readAllBytes(Paths.get("stubs/data/ordering/vendors/12/items.json")));
    }

    /**
     * Returns the condition's value rather than a boolean: it advances the clock 10 ms, evaluates,
     * and returns the first result that is neither null nor false, sleeping 20 ms of real time
     * between tries so server threads can answer; after 500 tries it throws.
     */
    static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets the clock run, frame by frame (a frame lifts the traversal barrier that holds posted work). */
    private static void advance(long millis) {
        // Steps of 10 ms, so each frame's callbacks run and can post work that the next step picks
        // up; advance(25) runs three steps, at 0, 10 and 20.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Five 10 ms steps, letting fragment changes and dialog work posted by a click run before the
     * test reads the screen.
     */
    private static void idle() {
        advance(50);
    }

    /**
     * Takes an AlertDialog button constant such as BUTTON_POSITIVE or BUTTON_NEGATIVE, clicks it
     * on the most recent dialog, then idles.
     */
    private static void clickDialog(int button) {
        latestDialog().getButton(button).performClick();
        idle();
    }

    /** Resolves the link as the app's navigation does and runs its loading step. */
    private AppetizeLoadingActivity resolve(String link) {
        // Without a launch type the resolver starts the loading activity on the application, so
        // its intent is taken from the application's started-activity queue.
        YCUrlResolver.get().resolveUrl(link, app);
        return Robolectric.buildActivity(AppetizeLoadingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private MainActivity open(String link) throws Exception {
        AppetizeLoadingActivity loader = resolve(link);
        return started(loader);
    }

    /**
     * The loader starts MainActivity only after its loads finish, so this polls the loader's
     * started-activity queue until an intent appears.
     */
    private static MainActivity started(final Activity loader) throws Exception {
        Intent main = waitFor(() -> shadowOf(loader).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Returns null when no fragment with that tag is attached, which tests use to check that a
     * screen has closed.
     */
    private static Fragment fragment(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The row of the tab fragment's list (or the cart's) whose name starts with the text. */
    private static View row(MainActivity activity, String tag, String name) {
        // Cart rows live in cart_items and tab rows in items_list; names match by prefix because
        // cart rows append add-ons, as in "Burger, Cheese".
        ViewGroup rows = fragment(activity, tag).getView().findViewById(
                tag.equals("CartFragment") ? R.id.cart_items : R.id.items_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.item_name).startsWith(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void click(MainActivity activity, String tag, String name, int button) {
        // The button id is looked up inside the matched row, so that row's own add or remove
        // control is clicked.
        row(activity, tag, name).findViewById(button).performClick();
        idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void linkOpensTheVendorsScreenWithItsTabsAndFirstTab() throws Exception {
        // With DO_NOT_LAUNCH the resolver only builds the intent; the null next-started activity
        // shows nothing was launched.
        Intent notStarted = YCUrlResolver.get().resolveUrl(new YCUrl("yc://appetize?venue=7&vendor=12"), app,
                URLResolver.LaunchType.DO_NOT_LAUNCH);
        assertEquals(AppetizeLoadingActivity.class.getName(), notStarted.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        MainActivity activity = open("yc://appetize?venue=7&vendor=12");
        // Vendor 12's stub data shows all three tab buttons and opens on the menu tab with five
        // rows and an empty cart at $0.00.
        assertEquals(12, activity.mCounter.getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_drink_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_merch_layout).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_menu).isSelected());
        ViewGroup rows = fragment(activity, "MenuFragment").getView().findViewById(R.id.items_list);
        assertEquals(5, rows.getChildCount());
        assertEquals("North Stand Grill", text(fragment(activity, "MenuFragment").getView(), R.id.items_header));
        assertEquals("$0.00", text(activity, R.id.btn_actionbar_cart));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.revolving_imageview).getVisibility());

        // the menu proxy: the app's menu over the screen with its overlay background
        activity.findViewById(R.id.btn_actionbar_left).performClick();
        assertTrue(activity.getSlidingMenu().isMenuShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yinz_menu_activity_overlay_background).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstTabFollowsVendorTypeFirstScreenAndCounts() throws Exception {
        // Vendor 13 opens on merch with the food button hidden, and vendor 14 opens on the drink
        // builder with its button selected.
        MainActivity shop = open("yc://appetize?venue=7&vendor=13");
        assertNotNull(fragment(shop, "MerchFragment"));
        assertEquals(View.GONE, shop.findViewById(R.id.btn_layout).getVisibility());

        MainActivity bar = open("yc://appetize?venue=7&vendor=14");
        assertNotNull(fragment(bar, "BuildDrinkFragment"));
        assertTrue(bar.findViewById(R.id.btn_drink).isSelected());

        // a merch-only vendor without merch says so and closes
        vendor99 = "{\"id\": 99, \"vendor_type\": 1}";
        items99 = BURGER_ONLY;
        MainActivity empty = open("yc://appetize?venue=7&vendor=99");
        assertEquals(empty.getString(R.string.appetize_vendor_type_server_no_vendors_error_text),
                shadowOf(latestDialog()).getMessage().toString());
        // Confirming the dialog finishes the screen.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void firstTabFollowsTheCountsOfTheVendorsOwnItems() throws Exception {
        // These items hold one MERCH entry and no FOOD; the screen opens on merch with a merch
        // count of 1.
        items99 = SCARF_AND_GIN;
        MainActivity activity = open("yc://appetize?venue=7&vendor=99");
        assertNotNull(fragment(activity, "MerchFragment"));
        assertEquals(1, activity.mStadium.getMerchCount());
    }

    @Test
    public void refreshRecountsAndKeepsTheTab() throws Exception {
        // items99 still holds vendor 12's items from initResolver; it is kept so it can be served
        // again after opening.
        String vendor12Items = items99;
        items99 = SCARF_AND_GIN;
        final MainActivity activity = open("yc://appetize?venue=7&vendor=99");
        items99 = vendor12Items;
        // The refresh button reloads from the route, now serving vendor 12's items, and the counts
        // become 1 food, 2 drinks, 1 merch and 1 mixer while the merch tab stays selected.
        fragment(activity, "MerchFragment").getView().findViewById(R.id.items_refresh).performClick();
        waitFor(() -> activity.mStadium.getFoodCount() == 1);
        assertEquals(2, activity.mStadium.getDrinkCount());
        assertEquals(1, activity.mStadium.getMerchCount());
        assertEquals(1, activity.mStadium.getMixerCount());
        assertNotNull(fragment(activity, "MerchFragment"));
        assertTrue(activity.findViewById(R.id.btn_merch).isSelected());

        // the merch is gone: the first-screen rules choose again
        items99 = BURGER_ONLY;
        activity.refreshItems();
        // With no merch left the screen moves to the menu fragment and hides btn_layout.
        waitFor(() -> fragment(activity, "MenuFragment"));
        assertEquals(0, activity.mStadium.getMerchCount());
        assertNull(fragment(activity, "MerchFragment"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_layout).getVisibility());
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        // A null body makes the route answer 404, so the loader shows the load-failed dialog
        // instead of starting MainActivity.
        items99 = null;
        final AppetizeLoadingActivity loader = resolve("yc://appetize?venue=7&vendor=99");
        final AlertDialog loadError = waitFor(() -> latestDialog());
        assertEquals(loader.getString(R.string.appetize_items_load_failed), shadowOf(loadError).getMessage().toString());
        items99 = BURGER_ONLY;
        // Retrying loads again with the burger now served, and the loader goes on to start
        // MainActivity.
        loadError.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final MainActivity activity = started(loader);

        items99 = null;
        activity.refreshItems();
        // A refresh failure shows a new dialog; the condition waits for one that is not the
        // earlier load error.
        final AlertDialog refreshError = waitFor(() -> latestDialog() != loadError ? latestDialog() : null);
        items99 = new String(Files.readAllBytes(Paths.get("stubs/data/ordering/vendors/12/items.json")));
        refreshError.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Retrying from the refresh dialog loads vendor 12's file again, which has 8 items.
        waitFor(() -> activity.mAllItems.size() == 8);
    }

    @Test
    public void addingAndRemovingUpdatesTheCartCountsAndTotal() throws Exception {
        MainActivity activity = open("yc://appetize?venue=7&vendor=12");
        click(activity, "MenuFragment", "Burger", R.id.item_add);
        click(activity, "MenuFragment", "Burger", R.id.item_add);
        click(activity, "MenuFragment", "Cola", R.id.item_add);
        assertEquals("2", text(row(activity, "MenuFragment", "Burger"), R.id.item_count));
        // Two burgers at 9.50 and a cola at 4.25 give 23.25; the burger's cart row shows its line
        // total, 2 × 9.50 = 19.00.
        assertEquals("$23.25", text(activity, R.id.btn_actionbar_cart));
        assertEquals("3 in your cart", text(fragment(activity, "MenuFragment").getView(), R.id.items_cart_summary));
        assertEquals("$19.00", text(row(activity, "CartFragment", "Burger"), R.id.item_price));

        click(activity, "MenuFragment", "Burger", R.id.item_remove);
        assertEquals("1", text(row(activity, "MenuFragment", "Burger"), R.id.item_count));
        // Removing one burger lowers the total by 9.50, from 23.25 to 13.75.
        assertEquals("$13.75", text(activity, R.id.btn_actionbar_cart));

        // Removing from the cart row also resets the menu row's count, leaving the cart with the
        // burger line at 9.50.
        click(activity, "CartFragment", "Cola", R.id.item_remove);
        assertEquals("0", text(row(activity, "MenuFragment", "Cola"), R.id.item_count));
        assertEquals(1, activity.mCartInfo.getCartItems().size());
        assertEquals("$9.50", text(fragment(activity, "CartFragment").getView(), R.id.cart_total));
    }

    @Test
    public void cartOutlastsARotation() throws Exception {
        AppetizeLoadingActivity loader = resolve("yc://appetize?venue=7&vendor=12");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                waitFor(() -> shadowOf(loader).getNextStartedActivity())).setup();
        click(controller.get(), "MenuFragment", "Burger", R.id.item_add);
        Bundle state = new Bundle();
        // Saving state and tearing the activity down mimics a configuration change; the new
        // activity is built from the same intent and restored from the bundle.
        controller.saveInstanceState(state).pause().stop().destroy();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, controller.getIntent()).setup(state).get();
        // Restored fragments finish attaching only once posted work runs.
        idle();
        assertEquals("1 in your cart", text(fragment(activity, "MenuFragment").getView(), R.id.items_cart_summary));
        click(activity, "MenuFragment", "Burger", R.id.item_add);
        assertEquals("2", text(row(activity, "MenuFragment", "Burger"), R.id.item_count));
        // Adding again brings both the menu row and the cart row to 2, so the restored cart is the
        // one being changed.
        assertEquals("2", text(row(activity, "CartFragment", "Burger"), R.id.item_count));
        // With an item in the cart, back asks before leaving.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.items_in_the_cart), shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void featuredItemOpensItsDetailsAndTheAddedItemGoesToTheCart() throws Exception {
        MainActivity activity = open("yc://appetize?venue=7&vendor=12");
        activity.findViewById(R.id.imageView1).performClick();
        // The featured image starts ItemDetailsActivity for a result, passing the clicked Item as
        // a parcelable extra.
        Intent details = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Burger", ((Item) details.getParcelableExtra("clicked_item")).getName());

        ItemDetailsActivity detailsActivity = Robolectric.buildActivity(ItemDetailsActivity.class, details).setup().get();
        ((CheckBox) ((ViewGroup) detailsActivity.findViewById(R.id.details_additional_items)).getChildAt(0)).setChecked(true);
        assertEquals("$10.50", text(detailsActivity, R.id.details_price));
        detailsActivity.findViewById(R.id.details_add).performClick();
        assertTrue(detailsActivity.isFinishing());

        // Robolectric does not deliver results on its own; receiveResult hands the details
        // activity's result intent back to MainActivity.
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK, shadowOf(detailsActivity).getResultIntent());
        idle();
        // The cart row names the item with its chosen add-on, and the menu row counts it as one
        // burger.
        assertEquals("Burger, Cheese", text(row(activity, "CartFragment", "Burger"), R.id.item_name));
        assertEquals("$10.50", text(activity, R.id.btn_actionbar_cart));
        assertEquals("1", text(row(activity, "MenuFragment", "Burger"), R.id.item_count));
    }

    @Test
    public void backWithItemsInTheCartAsksFirst() throws Exception {
        MainActivity activity = open("yc://appetize?venue=7&vendor=12");
        click(activity, "MenuFragment", "Burger", R.id.item_add);
        activity.onBackPressed();
        AlertDialog ask = latestDialog();
        assertEquals(activity.getString(R.string.items_in_the_cart), shadowOf(ask).getMessage().toString());
        // The negative button keeps the screen open.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        click(activity, "MenuFragment", "Burger", R.id.item_remove);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Once the cart is empty, back finishes without a new dialog: the latest dialog is still
        // the earlier one.
        assertTrue(ask == latestDialog());
    }

    @Test
    public void checkoutCompleteClosesTheCartAndReturnsToTheFirstTab() throws Exception {
        MainActivity activity = open("yc://appetize?venue=7&vendor=12");
        activity.findViewById(R.id.btn_merch_layout).performClick();
        idle();
        assertNotNull(fragment(activity, "MerchFragment"));
        // The cart opens as the sliding menu's secondary panel.
        activity.findViewById(R.id.btn_actionbar_cart).performClick();
        assertTrue(activity.getSlidingMenu().isSecondaryMenuShowing());

        // The checkout-complete local broadcast closes the cart panel and switches back to the
        // menu tab, even though merch was selected.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.appetizeapp.android.checkout_complete"));
        idle();
        assertFalse(activity.getSlidingMenu().isSecondaryMenuShowing());
        assertNotNull(fragment(activity, "MenuFragment"));
        assertTrue(activity.findViewById(R.id.btn_menu).isSelected());
    }

    @Test
    public void mixedDrinkGoesThroughMixerAndGarnishPickersIntoTheCart() throws Exception {
        MainActivity activity = open("yc://appetize?venue=7&vendor=12");
        activity.findViewById(R.id.btn_drink_layout).performClick();
        idle();
        // Adding a spirit opens the mixer selection fragment, whose add-to-cart button stays
        // disabled until a mixer is picked.
        click(activity, "BuildDrinkFragment", "Vodka", R.id.item_add);
        View select = fragment(activity, "SelectMixerFragment").getView();
        assertFalse(select.findViewById(R.id.select_add_to_cart).isEnabled());

        select.findViewById(R.id.select_pick_mixer).performClick();
        idle();
        ViewGroup mixers = fragment(activity, "PickMixerFragment").getView().findViewById(R.id.pick_list);
        assertEquals(2, mixers.getChildCount());
        // Picking the second of the two mixers closes the picker and shows that mixer's name on
        // the selection screen.
        mixers.getChildAt(1).performClick();
        idle();
        assertNull(fragment(activity, "PickMixerFragment"));
        assertEquals("Tonic", text(select, R.id.select_mixer_name));

        select.findViewById(R.id.select_pick_garnish).performClick();
        idle();
        ((ViewGroup) fragment(activity, "PickGarnishFragment").getView().findViewById(R.id.pick_list)).getChildAt(0).performClick();
        idle();
        assertEquals("Lime", text(select, R.id.select_garnishes));
        assertEquals("$14.00", text(select, R.id.select_price));

        select.findViewById(R.id.select_add_to_cart).performClick();
        idle();
        // Adding to the cart closes the selection screen and leaves one cart line named spirit +
        // mixer, then garnishes.
        assertNull(fragment(activity, "SelectMixerFragment"));
        assertEquals("Vodka + Tonic, Lime", text(row(activity, "CartFragment", "Vodka"), R.id.item_name));
        assertEquals("$14.00", text(activity, R.id.btn_actionbar_cart));
        // the next drink starts without garnishes
        assertFalse(activity.mAllItems.get(5).getAdditional_items().get(0).isSelected());
    }

    @Test
    public void spiritWithoutAddOnsBuildsWithoutGarnishes() throws Exception {
        // Gin arrives without an additional_items list; the selection shows its own price and an
        // empty garnish line.
        items99 = SCARF_AND_GIN;
        MainActivity activity = open("yc://appetize?venue=7&vendor=99");
        activity.findViewById(R.id.btn_drink_layout).performClick();
        idle();
        click(activity, "BuildDrinkFragment", "Gin", R.id.item_add);
        View select = fragment(activity, "SelectMixerFragment").getView();
        assertEquals("$9.00", text(select, R.id.select_price));
        assertEquals("", text(select, R.id.select_garnishes));
        // Back pops the selection fragment rather than leaving the screen.
        activity.onBackPressed();
        idle();
        assertNull(fragment(activity, "SelectMixerFragment"));
    }

    @Test
    public void phonePermissionAnswersOnceWithTheNumberOrEmpty() throws Exception {
        MainActivity activity = open("yc://appetize?venue=7&vendor=12");
        click(activity, "MenuFragment", "Burger", R.id.item_add);
        View checkout = fragment(activity, "CartFragment").getView().findViewById(R.id.cart_checkout);
        // Checkout opens a phone prompt dialog and requests READ_PHONE_STATE.
        checkout.performClick();
        AlertDialog prompt = latestDialog();
        EditText phone = prompt.findViewById(R.id.appetize_phone_number);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        // A denied result leaves the field as it is: empty at first, and the typed number kept on
        // a second denial.
        activity.onRequestPermissionsResult(32, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("", phone.getText().toString());
        phone.setText("4165550199");
        activity.onRequestPermissionsResult(32, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("4165550199", phone.getText().toString());

        // Confirming passes the number and the cart total to the checkout service's static fields,
        // and the screen then shows the not-paid message.
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("4165550199", CheckoutService.lastPhoneNumber);
        assertEquals("$9.50", CheckoutService.lastAmount);
        assertEquals(activity.getString(R.string.ordering_not_paid), shadowOf(latestDialog()).getMessage().toString());

        // With the permission granted and a line number set on the telephony shadow, a granted
        // result fills the new prompt with that number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("4165550100");
        checkout.performClick();
        phone = latestDialog().findViewById(R.id.appetize_phone_number);
        activity.onRequestPermissionsResult(32, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("4165550100", phone.getText().toString());
    }

    @Test
    public void presenterFlipsOnlyWhenBothTheImageAndTheRingAreDone() throws Exception {
        // The latch holds back b.bmp, so image B is not ready when the first ring finishes.
        slowImage = new CountDownLatch(1);
        String featured = "{\"id\": %d, \"name\": \"%s\", \"type\": \"FOOD\", \"show_in_browse\": true, \"additional_items\": [],"
                + " \"images\": [{\"image\": \"http://localhost:8765/ordering/flip/%s.bmp\"}]}";
        // MainActivity is built directly, skipping the loader, with a stadium, a counter and two
        // featured items whose images come from the flip route.
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("stadium", AppUtil.MAPPER.readValue("{\"id\": 7}", Stadium.class))
                .putExtra("counter", AppUtil.MAPPER.readValue("{\"id\": 12, \"name\": \"Grill\", \"first_screen\": \"\"}", Counter.class))
                .putParcelableArrayListExtra("item", AppUtil.readItems("[" + String.format(featured, 1, "A", "a")
                        + ", " + String.format(featured, 2, "B", "b") + "]"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final View first = activity.findViewById(R.id.imageView1);
        final View second = activity.findViewById(R.id.imageView2);

        // the ring is done, B's image is not: no flip
        advance(3100);
        assertEquals(View.INVISIBLE, second.getVisibility());
        // Releasing the latch lets B's image load; the flip then shows the second view, holding
        // item B.
        slowImage.countDown();
        waitFor(() -> second.getVisibility() == View.VISIBLE);
        assertEquals("B", ((Item) second.getTag()).getName());

        // after the flip A's image is at hand at once, the ring is not: the flip waits for it
        advance(700);
        assertEquals(View.INVISIBLE, first.getVisibility());
        advance(1500);
        assertEquals(View.INVISIBLE, first.getVisibility());
        // 700 + 1500 = 2200 ms after the flip A is still hidden; by 3800 ms the ring has finished
        // and A shows.
        advance(1600);
        assertEquals(View.VISIBLE, first.getVisibility());
    }
}
