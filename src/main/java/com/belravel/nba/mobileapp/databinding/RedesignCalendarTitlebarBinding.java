/*
 * Wraps the redesigned calendar title bar, exposing its logo image and the download and list-view
 * image buttons. bind looks up the three in order under the root LinearLayout and returns a
 * holder, or throws NullPointerException for the first one not found. Both inflate overloads
 * finish by calling bind, and getRoot hands back the same root view that bind received.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class RedesignCalendarTitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView redesignCalendarLogo;

  /**
   * Typed as ImageButton while the logo is an ImageView, so a layout change that turns this view
   * into a plain ImageView would stop bind with ClassCastException.
   */
  @NonNull
  public final ImageButton titlebarDownloadButton;

  @NonNull
  public final ImageButton titlebarListviewButton;

  private RedesignCalendarTitlebarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView redesignCalendarLogo, @NonNull ImageButton titlebarDownloadButton,
      @NonNull ImageButton titlebarListviewButton) {
    this.rootView = rootView;
    this.redesignCalendarLogo = redesignCalendarLogo;
    this.titlebarDownloadButton = titlebarDownloadButton;
    this.titlebarListviewButton = titlebarListviewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedesignCalendarTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedesignCalendarTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps inflate from returning the parent
    // instead of the new root, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.redesign_calendar_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedesignCalendarTitlebarBinding bind(@NonNull View rootView) {
    int id;
    // Each step first stores the ID it is about to look for, so the break after a null result
    // leaves the exception path pointing at that ID.
    missingId: {
      id = R.id.redesign_calendar_logo;
      ImageView redesignCalendarLogo = ViewBindings.findChildViewById(rootView, id);
      if (redesignCalendarLogo == null) {
        break missingId;
      }

      id = R.id.titlebar_download_button;
      ImageButton titlebarDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (titlebarDownloadButton == null) {
        break missingId;
      }

      id = R.id.titlebar_listview_button;
      ImageButton titlebarListviewButton = ViewBindings.findChildViewById(rootView, id);
      if (titlebarListviewButton == null) {
        break missingId;
      }

      return new RedesignCalendarTitlebarBinding((LinearLayout) rootView, redesignCalendarLogo,
          titlebarDownloadButton, titlebarListviewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
