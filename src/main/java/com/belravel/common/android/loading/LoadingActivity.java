package com.belravel.common.android.loading;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.ui.TitlebarIconButton;
import com.belravel.common.android.ui.ViewFormatter;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.oneup.torontofc.R;

/**
 * A screen that shows one feed of the content server. onCreate lays out the titlebar, the
 * screen's content and a spinner, asks the screen for its views (populateViews) and its title
 * (populateTitlebar), then loads the feed at getLoadingPath + getLoadingId when loadRequired:
 * loadWithNode reads it off the main thread, then populate shows it on the main thread.
 */
public abstract class LoadingActivity extends YinzMenuActivity implements View.OnClickListener, Animation.AnimationListener
{
	protected Titlebar titlebar;
	/** The title shown in the titlebar; the opening intent's title, if it has one. */
	protected String mTitle;
	protected LayoutInflater inflate;
	protected ViewFormatter format;
	/** The titlebar's refresh button, for the screens that add one. */
	protected TitlebarIconButton refreshButton;

	private TextView titleView;
	private View spinner;
	private ViewGroup content;
	private String currentTab = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inflate = getLayoutInflater();
		format = new ViewFormatter();
		mTitle = getIntent().getStringExtra(YCUrlResolver.EXTRA_TITLE);

		super.setContentView(R.layout.loading_activity);
		titlebar = (Titlebar) findViewById(R.id.loading_titlebar);
		titleView = (TextView) findViewById(R.id.loading_title);
		content = (ViewGroup) findViewById(R.id.loading_content);
		spinner = findViewById(R.id.loading_spinner);

		populateViews();
		populateTitlebar();
		if (loadRequired()) {
			load(true, false);
		} else {
			populate();
		}
	}

	/** The screen's layout goes under the titlebar. */
	@Override
	public void setContentView(int layoutResID)
	{
		content.removeAllViews();
		inflate.inflate(layoutResID, content, true);
	}

	/** Builds the screen's views (with setContentView) before anything is loaded. */
	protected abstract void populateViews();

	protected void populateTitlebar()
	{
		titleView.setText(mTitle);
	}

	/** The string resource of the feed's path on the content server. */
	protected abstract int getLoadingPath();

	/** Appended to the path, e.g. a team id. */
	protected String getLoadingId()
	{
		return "";
	}

	/** Whether the feed must be loaded (again) before populate. */
	protected boolean loadRequired()
	{
		return true;
	}

	/** Reads the loaded feed; runs off the main thread. */
	protected abstract void loadWithNode(Node doc);

	/** Shows what loadWithNode read; runs on the main thread. */
	protected abstract void populate();

	/**
	 * Loads the feed again when forced or loadRequired, then populateRefresh runs; otherwise
	 * populateRefresh runs at once on what is loaded.
	 */
	protected void refresh(boolean showSpinner, boolean force)
	{
		if (force || loadRequired()) {
			load(showSpinner, true);
		} else {
			populateRefresh();
		}
	}

	/** Runs after a refresh in place of populate; screens that refresh say here how they update. */
	protected void populateRefresh()
	{
	}

	private void load(boolean showSpinner, final boolean refreshing)
	{
		if (showSpinner) {
			postShowSpinner();
		}
		new DataLoader(0, this) {
			@Override
			protected int getLoadingPath() {
				return LoadingActivity.this.getLoadingPath();
			}

			@Override
			protected String getLoadingId() {
				return LoadingActivity.this.getLoadingId();
			}

			@Override
			protected void onLoadFailed() {
				postHideSpinner();
			}
		}.dispatchLoad(new DataLoader.LoadFunctionWrapper() {
			@Override
			public void loadCallback(Node node) {
				loadWithNode(node);
			}

			@Override
			public void populateCallback() {
				postHideSpinner();
				if (refreshing) {
					populateRefresh();
				} else {
					populate();
				}
			}

			@Override
			public void loadJSONCallback(String json) {
			}
		}, false);
	}

	/** Shows the spinner over the content; may be called from any thread. */
	protected void postShowSpinner()
	{
		spinner.post(new Runnable() {
			@Override
			public void run() {
				spinner.setVisibility(View.VISIBLE);
			}
		});
	}

	protected void postHideSpinner()
	{
		spinner.post(new Runnable() {
			@Override
			public void run() {
				spinner.setVisibility(View.GONE);
			}
		});
	}

	/** Spins the refresh button's icon once. */
	protected void animateRefreshButton()
	{
		if (refreshButton != null) {
			refreshButton.animateIcon(AnimationUtils.loadAnimation(this, R.anim.autorefresh_icon_spin));
		}
	}

	/** Notes the tab the screen now shows; it becomes the analytics minor string. */
	protected void registerTabChange(String tab)
	{
		currentTab = tab;
	}

	/** The screen's name for analytics reports. */
	protected abstract int getAnalyticsMajorResource();

	/** The part of the screen shown, for analytics reports: the registered tab, if any. */
	public String getAnalyticsMinorString()
	{
		return currentTab;
	}

	protected boolean isLandscapeOrientation()
	{
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	protected boolean isPortraitOrientation()
	{
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/** The screens' clicks end here; the base screen has no buttons of its own. */
	@Override
	public void onClick(View v)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
