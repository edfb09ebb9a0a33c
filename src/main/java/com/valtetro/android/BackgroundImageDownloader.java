/*
 * Given items, an AsyncTask walks each item's images on a background thread. It asks the Picasso
 * instance from MImageLoader to fetch each image url without displaying it, so the images are
 * cached for later.
 */
package com.valtetro.android;

import android.content.Context;
import android.os.AsyncTask;

import com.valtetro.android.data.Image;
import com.valtetro.android.data.Item;
import com.valtetro.android.widget.MImageLoader;

/**
 * Fetches the items' images into the image cache in the background, for items offline mode.
 */
public class BackgroundImageDownloader extends AsyncTask<Item, Void, Void> {
    private final Context context;

    public BackgroundImageDownloader(Context context) {
        // Only the application context is kept, so a running task does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Item... items) {
        for (Item item : items) {
            if (item.getImages() != null) {
                for (Image image : item.getImages()) {
                    // fetch downloads into Picasso's cache with no target view; items whose image
                    // list is null are skipped above.
                    MImageLoader.getPicasso(context).load(image.getImage()).fetch();
                }
            }
        }
        return null;
    }
}
