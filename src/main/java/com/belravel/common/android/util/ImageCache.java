package com.belravel.common.android.util;

import android.graphics.Bitmap;

/**
 * The app's image cache; screens hear of fetched images through its listener.
 */
public class ImageCache {

	/** Hears an image fetched for a url, with the tag it was asked for with. */
	public interface ImageCacheListener {
		void onImageRetreived(String url, Bitmap bm, Object tag);
	}
}
