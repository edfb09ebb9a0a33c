/*
 * Binds a checkbox form-field layout to typed view references. inflate loads the layout and passes
 * the root to bind. bind looks up each required child by ID, then builds the holder or throws an
 * exception naming the first missing ID. Instances come only from bind, so after a successful bind
 * every public field is non-null and ready for callers to read.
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

public final class FormFieldTypeCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkboxLabel;

  @NonNull
  public final LinearLayout checkboxRootContainer;

  private FormFieldTypeCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkboxLabel, @NonNull LinearLayout checkboxRootContainer) {
    this.rootView = rootView;
    this.checkboxLabel = checkboxLabel;
    this.checkboxRootContainer = checkboxRootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFieldTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false, so the parent only supplies layout parameters and attaching is done
    // by hand on the next line. That step throws NullPointerException when attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.form_field_type_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldTypeCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the ID just tried.
    // Lookups run label, then container, so if both are absent the message names checkbox_label.
    missingId: {
      id = R.id.checkbox_label;
      TextView checkboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLabel == null) {
        break missingId;
      }

      id = R.id.checkbox_root_container;
      LinearLayout checkboxRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRootContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a LinearLayout.
      return new FormFieldTypeCheckboxBinding((LinearLayout) rootView, checkboxLabel,
          checkboxRootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
