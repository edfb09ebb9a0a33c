/*
 * Fetches the venue and vendor named by the Intent's extras on a background thread, then on the
 * main thread asks AppUtil for the vendor's items and opens MainActivity with all three, closing
 * itself. A failure at any step shows an error dialog: OK runs the whole load again, cancel closes
 * the screen. Each step after a wait stops early once the activity is finishing.
 */
package com.belravel.integrations.appetize2_5;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.oneup.torontofc.R;
import com.valtetro.android.AppUtil;
import com.valtetro.android.MainActivity;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.Stadium;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The ordering link's loading step: fetches the venue, the vendor and its items from the ordering
 * API off the main thread, then starts the ordering screen with them (and the app's navigation
 * from the link) and closes. A failed load offers to retry.
 */
public class AppetizeLoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appetize_loading);
        load();
    }

    private void load() {
        final String venue = getIntent().getStringExtra(AppetizeUrlResolver.EXTRA_VENUE);
        final String vendor = getIntent().getStringExtra(AppetizeUrlResolver.EXTRA_VENDOR);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Venue, then vendor, one after the other; if either read throws an
                    // IOException, only the retry dialog follows.
                    final Stadium stadium = AppUtil.MAPPER.readValue(
                            AppUtil.get(AppetizeLoadingActivity.this, "venues/" + venue), Stadium.class);
                    final Counter counter = AppUtil.MAPPER.readValue(
                            AppUtil.get(AppetizeLoadingActivity.this, "vendors/" + vendor), Counter.class);
                    // Handed to the main thread, since loadItems and the dialogs work on the
                    // activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadItems(stadium, counter);
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            offerRetry(getString(R.string.appetize_items_load_failed));
                        }
                    });
                }
            }
        }, "AppetizeVenue").start();
    }

    private void loadItems(final Stadium stadium, final Counter counter) {
        // Also guards every later step: nothing more is fetched or opened for a finishing
        // activity.
        if (isFinishing()) {
            return; // the user left the loading step
        }
        AppUtil.getItems(this, false, stadium, counter, null, new AppUtil.OnItemsGetListener() {
            @Override
            public void onSuccess(ArrayList<Item> allItems) {
                if (isFinishing()) {
                    return;
                }
                MainActivity.countItems(stadium, allItems);
                Intent intent = new Intent(AppetizeLoadingActivity.this, MainActivity.class);
                // Copies every extra of the incoming Intent, so the ordering screen also gets the
                // link's navigation extras; the three below are added on top under their own keys.
                intent.putExtras(getIntent());
                intent.putExtra("stadium", stadium);
                intent.putExtra("counter", counter);
                intent.putParcelableArrayListExtra("item", allItems);
                startActivity(intent);
                // Closing here keeps the loading screen off the back stack behind the ordering
                // screen.
                finish();
            }

            @Override
            public void onFailure(String message) {
                offerRetry(message);
            }
        });
    }

    private void offerRetry(String message) {
        if (isFinishing()) {
            return;
        }
        AppUtil.showErrorDialog(message, this, new AppUtil.DialogListener() {
            @Override
            public void onOkClick() {
                // A retry starts a new thread and fetches the venue and vendor again, not only the
                // items.
                load();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
    }
}
