package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oneup.torontofc.R;

/**
 * The screens' titlebar: the title, then icon buttons added at its right end.
 */
public class Titlebar extends LinearLayout
{
	public Titlebar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Adds an icon button at the right end and returns it. resourceVersion names the icon set the
	 * icon belongs to; this app has one.
	 */
	public TitlebarIconButton setAdditionalRightIconButton(Context context, int iconResId, View.OnClickListener listener, String resourceVersion)
	{
		TitlebarIconButton button = (TitlebarIconButton) LayoutInflater.from(context).inflate(R.layout.titlebar_icon_button, this, false);
		button.setImageResource(iconResId);
		button.setOnClickListener(listener);
		addView(button);
		return button;
	}
}
