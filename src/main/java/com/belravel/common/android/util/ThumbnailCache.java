package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Small images (logos) kept in memory by url. retreiveImage loads one off the main thread and
 * answers the listener through the handler, with a null bitmap when it could not be loaded.
 */
public class ThumbnailCache
{
	private static final Map<String, Bitmap> images = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	public static boolean containsImageForUrl(String url)
	{
		return images.containsKey(url);
	}

	public static Bitmap cachedImageForUrl(String url)
	{
		return images.get(url);
	}

	public static void retreiveImage(final Handler handler, final String url, final ImageCache.ImageCacheListener listener, final Object tag)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Bitmap bm = null;
				try (InputStream in = new URL(url).openStream())
				{
					bm = BitmapFactory.decodeStream(in);
				}
				catch (IOException e)
				{
					DLog.e("Could not load image " + url, e);
				}
				if (bm != null)
					images.put(url, bm);

				final Bitmap image = bm;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						listener.onImageRetreived(url, image, tag);
					}
				});
			}
		}).start();
	}
}
