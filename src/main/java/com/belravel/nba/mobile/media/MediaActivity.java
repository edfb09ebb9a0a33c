package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * The media player's screen: shows the title and url of the item it was opened with.
 */
public class MediaActivity extends AppCompatActivity
{
	public static final String EXTRA_ANALYTICS_MAJOR = "YinzMenuActivity major res param";

	/** Opens the player on the item; analyticsMajor names the screen it was played from. */
	public static void playMediaItem(Context context, MediaItem item, String analyticsMajor)
	{
		Intent intent = new Intent(context, MediaActivity.class);
		intent.putExtra(YCUrlResolver.EXTRA_URL, item.url);
		intent.putExtra(YCUrlResolver.EXTRA_TITLE, item.title);
		intent.putExtra(EXTRA_ANALYTICS_MAJOR, analyticsMajor);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra(YCUrlResolver.EXTRA_TITLE) + "\n" + getIntent().getStringExtra(YCUrlResolver.EXTRA_URL));
		setContentView(text);
	}
}
