/*
 * Builds a bare player screen: getIntent packs a player id under the shared id extra, and onCreate
 * reads it back with an image url extra and shows both in a plain text view.
 */
package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * A player's screen: shows the player id and image url it was opened with.
 */
public class PlayerActivity extends AppCompatActivity
{
	public static Intent getIntent(Context context, String playerId)
	{
		Intent intent = new Intent(context, PlayerActivity.class);
		intent.putExtra(YCUrlResolver.EXTRA_ID, playerId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// A missing extra comes back as null, and string concatenation then shows the text "null"
		// on that line.
		text.setText(getIntent().getStringExtra(YCUrlResolver.EXTRA_ID) + "\n" + getIntent().getStringExtra(TabletPlayerActivity.IMAGE_URL));
		setContentView(text);
	}
}
