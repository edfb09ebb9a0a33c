package com.belravel.common.android.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sets the content of a view's child, found by id.
 */
public class ViewFormatter
{
	public void setViewVisibility(View view, int id, int visibility)
	{
		view.findViewById(id).setVisibility(visibility);
	}

	public void formatImageView(View view, int id, Bitmap bitmap)
	{
		((ImageView) view.findViewById(id)).setImageBitmap(bitmap);
	}

	public void formatTextView(View view, int id, String text)
	{
		((TextView) view.findViewById(id)).setText(text);
	}
}
