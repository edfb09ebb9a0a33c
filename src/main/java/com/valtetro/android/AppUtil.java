/*
 * Gathers helpers for the ordering screens: a Jackson mapper and OkHttp client for the ordering
 * API, item-type checks, an items loader with an offline copy, dialogs and colour-state helpers.
 * getItems answers either from the copy in shared preferences or from vendors/<id>/items, fetched
 * on a worker thread and posted back to the main thread. saveItemsList writes the copy that
 * getItems reads, and both build the same key through itemsKey. Every dialog goes through
 * okDialog, with Cancel added where a second callback is needed.
 */
package com.valtetro.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Stadium;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The ordering API (venue, vendor and item JSON under ordering_api_url), the item list checks,
 * the dialogs and the colour helpers of the ordering screens.
 */
public class AppUtil {

    /**
     * Reads and writes the data classes by their annotated fields only, skipping JSON names they
     * don't have.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * One shared client, so connections and threads are pooled across requests rather than made
     * per call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface DialogListener {
        void onOkClick();

        void onCancelClick();
    }

    public interface DialogOKListener {
        void onOkClick();
    }

    public interface OnItemsGetListener {
        void onSuccess(ArrayList<Item> allItems);

        void onFailure(String message);
    }

    /**
     * True in the stand-alone ordering app, false where the ordering screens run inside a host
     * app with its own navigation.
     */
    public static boolean isClientApp(Context context) {
        return context.getResources().getBoolean(R.bool.appetize_client_app);
    }

    public static boolean isMerchOnItemList(ArrayList<Item> items) {
        return hasItemOfType(items, "MERCH");
    }

    /**
     * Food, drinks (alcoholic or not) or meals (bundles).
     */
    public static boolean isFoodOrDrinkOrAlcoholOrMealsOnTheList(ArrayList<Item> items) {
        return hasItemOfType(items, "FOOD", "DRINK", "BUNDLE");
    }

    public static boolean isMixerOrMixerBuiltOnItemList(ArrayList<Item> items) {
        return hasItemOfType(items, "MIXER", "MIXER_BUILT");
    }

    /**
     * Returns true at the first item whose type equals any given type; a null or empty list gives
     * false. The constant sits on the left of equals, so an item with a null type is skipped.
     * Types FOOD, DRINK over items MERCH then DRINK return true at the second item.
     */
    private static boolean hasItemOfType(ArrayList<Item> items, String... types) {
        if (items != null) {
            for (Item item : items) {
                for (String type : types) {
                    if (type.equals(item.getType())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The body of an ordering API path (e.g. "venues/7"); throws for a failed request.
     */
    public static String get(Context context, String path) throws IOException {
        // The path is appended to the base url with nothing between them, so any slash must come
        // from the base or the path.
        Request request = new Request.Builder()
                .url(context.getString(R.string.ordering_api_url) + path)
                .build();
        // execute blocks until the response arrives, which is why getItems calls this off the main
        // thread. try-with-resources closes the response on every path, including the thrown
        // non-2xx error.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            return response.body().string();
        }
    }

    /**
     * The anonymous TypeReference keeps the element type, so Jackson builds Item objects rather
     * than maps.
     */
    public static ArrayList<Item> readItems(String json) throws IOException {
        return MAPPER.readValue(json, new TypeReference<ArrayList<Item>>() {
        });
    }

    /**
     * The vendor's items from the ordering API, answered on the main thread. Unless forceRefresh,
     * the offline copy (items offline mode) answers at once when there is one.
     */
    public static void getItems(final Context context, boolean forceRefresh, Stadium stadium,
                                final Counter counter, SeatInfo seatInfo, final OnItemsGetListener listener) {
        // The saved copy is consulted only when no refresh is forced and the offline-mode resource
        // is on; otherwise the server is always asked.
        if (!forceRefresh && AppetizeSession.getInstance(context).getAppetizeSettings().getItemsOfflineModeEnabled()) {
            // The key must match saveItemsList's, with no seat mapped to -1 in both. Venue 3,
            // vendor 12 and no seat read items_3_12_-1.
            String saved = SharedPreferencesUtil.getSharedPreferencesString(context,
                    itemsKey(stadium.getId(), counter.getId(), seatInfo != null ? seatInfo.getSeatId() : -1L));
            if (saved.length() > 0) {
                try {
                    // This answer arrives synchronously on the caller's thread before getItems
                    // returns, unlike the network path, which answers later through the handler.
                    listener.onSuccess(readItems(saved));
                    return;
                } catch (IOException e) {
                    // an unreadable copy: load from the server
                }
            }
        }

        // The handler is bound to the main looper, so the listener's callbacks run on the UI
        // thread whichever thread called getItems.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A network error, non-2xx status or JSON parse error all surface as
                    // IOException and reach onFailure. Fetched items are not saved here; that is
                    // left to saveItemsList.
                    final ArrayList<Item> items = readItems(get(context, "vendors/" + counter.getId() + "/items"));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(items);
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener gets a fixed resource string, not the cause of the
                            // failure.
                            listener.onFailure(context.getString(R.string.appetize_items_load_failed));
                        }
                    });
                }
            }
        }, "AppetizeItems").start();
    }

    /**
     * Keeps the items as the offline copy for this venue, vendor and seat (-1 for none).
     */
    public static void saveItemsList(Context context, ArrayList<Item> items, long stadiumId, long counterId, long seatId) {
        try {
            SharedPreferencesUtil.putSharedPreferencesString(context, itemsKey(stadiumId, counterId, seatId),
                    MAPPER.writeValueAsString(items));
        } catch (IOException e) {
            // not kept: the next load goes to the server
        }
    }

    private static String itemsKey(long stadiumId, long counterId, long seatId) {
        // Stadium 3, counter 12 and seat 45 give items_3_12_45; all three parts must match to find
        // a copy again.
        return "items_" + stadiumId + "_" + counterId + "_" + seatId;
    }

    /**
     * An error with OK and Cancel.
     */
    public static void showErrorDialog(String message, Activity activity, DialogListener listener) {
        showDialog(activity.getString(R.string.appetize_error_title), message, activity, listener);
    }

    /**
     * A question with OK and Cancel.
     */
    public static void showAlertDialog(String message, Activity activity, DialogListener listener) {
        showDialog(null, message, activity, listener);
    }

    /**
     * Adds Cancel to the OK dialog. Because the dialog cannot be cancelled, these two buttons are
     * the only ways out, and each calls its listener method.
     */
    private static void showDialog(String title, String message, Activity activity, final DialogListener listener) {
        okDialog(title, message, activity, new DialogOKListener() {
            @Override
            public void onOkClick() {
                listener.onOkClick();
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancelClick();
            }
        }).show();
    }

    public static void showAlertWithOkButton(String message, Activity activity, DialogOKListener listener) {
        okDialog(null, message, activity, listener).show();
    }

    private static AlertDialog.Builder okDialog(String title, String message, Activity activity,
                                                final DialogOKListener listener) {
        // setCancelable(false) blocks back-press and outside-tap dismissal, so every close goes
        // through a button callback. A null title shows no title.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOkClick();
                    }
                });
    }

    public static ColorFilter getColorFilterWithColor(int color) {
        // MULTIPLY multiplies the colour channels, so white parts take the given colour and black
        // parts stay black.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The view's background: the selected colour while it is selected, else the other.
     */
    public static void setBtnDrawableForView(View view, int selectedColor, int unselectedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the selected entry must come
        // before the empty set, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(selectedColor));
        drawable.addState(new int[]{}, new ColorDrawable(unselectedColor));
        view.setBackground(drawable);
    }

    public static void setBtnTextColorDrawable(Button button, int selectedColor, int unselectedColor) {
        // The state sets line up by index with the colours: selected first, then the empty set as
        // the fallback, in the same first-match order as the background helper.
        button.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{selectedColor, unselectedColor}));
    }
}
