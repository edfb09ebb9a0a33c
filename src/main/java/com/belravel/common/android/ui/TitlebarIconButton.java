/*
 * A frame holding one icon child, which is looked up by id on each call so the icon can be swapped
 * or animated in place.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oneup.torontofc.R;

/**
 * A titlebar button showing one icon (the view_button_titlebar_icon view), which can be animated.
 */
public class TitlebarIconButton extends FrameLayout
{
	public TitlebarIconButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Works only once the child with that id is present, as when the button is inflated from its
	 * layout.
	 */
	public void setImageResource(int resId)
	{
		((ImageView) findViewById(R.id.view_button_titlebar_icon)).setImageResource(resId);
	}

	public void animateIcon(Animation animation)
	{
		findViewById(R.id.view_button_titlebar_icon).startAnimation(animation);
	}
}
