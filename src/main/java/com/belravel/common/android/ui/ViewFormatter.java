package com.belravel.common.android.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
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

	/** As formatTextView; with goneIfEmpty the view is gone while the text is empty. */
	public void formatTextView(View view, int id, String text, boolean goneIfEmpty)
	{
		formatTextView(view, id, text);
		view.findViewById(id).setVisibility(goneIfEmpty && TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
