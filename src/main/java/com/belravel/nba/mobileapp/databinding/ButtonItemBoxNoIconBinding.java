/*
 * Binds the views of a layout whose root is a LinearLayout holding a title TextView. inflate
 * builds the layout and passes it to bind. bind looks up the title view and wraps both views, or
 * throws when the title is absent.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * Views of button_item_box_no_icon, a boxed button with a title and no icon.
 */
public final class ButtonItemBoxNoIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonItemTitle;

  private ButtonItemBoxNoIconBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonItemTitle) {
    this.rootView = rootView;
    this.buttonItemTitle = buttonItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonItemBoxNoIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonItemBoxNoIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view by hand keeps the returned root as the
    // layout's own root. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.button_item_box_no_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonItemBoxNoIconBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break out to the error path below, with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.button_item_title;
      TextView buttonItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemTitle == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ButtonItemBoxNoIconBinding((LinearLayout) rootView, buttonItemTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
