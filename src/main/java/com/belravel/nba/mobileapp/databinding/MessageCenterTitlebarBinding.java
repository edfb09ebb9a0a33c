/*
 * Binds the message center title bar: a title, edit and done buttons typed as FontTextView, and a
 * calendar ImageButton, all under a LinearLayout root. inflate produces the view tree and passes
 * its root to bind. bind resolves done_button, edit_button, title and titlebar_calendar_button in
 * that order. The caller receives the holder only when all four exist; otherwise a
 * NullPointerException carries the first missing resource name.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class MessageCenterTitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed to FontTextView from the shared UI library, so the view found for done_button must be
   * that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final FontTextView doneButton;

  @NonNull
  public final FontTextView editButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton titlebarCalendarButton;

  private MessageCenterTitlebarBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView doneButton, @NonNull FontTextView editButton, @NonNull TextView title,
      @NonNull ImageButton titlebarCalendarButton) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.editButton = editButton;
    this.title = title;
    this.titlebarCalendarButton = titlebarCalendarButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCenterTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageCenterTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it shapes the root's layout parameters even when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.message_center_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCenterTitlebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.done_button;
      FontTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      FontTextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlebar_calendar_button;
      ImageButton titlebarCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (titlebarCalendarButton == null) {
        break missingId;
      }

      return new MessageCenterTitlebarBinding((LinearLayout) rootView, doneButton, editButton,
          title, titlebarCalendarButton);
    }
    // Reached only after a break. getResourceName expands the ID stored in id, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
