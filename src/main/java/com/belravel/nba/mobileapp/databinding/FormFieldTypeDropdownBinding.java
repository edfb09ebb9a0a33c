/*
 * Wraps the dropdown form-field layout, exposing its label, input and error text views as public
 * final fields once all of them have been found. inflate turns the layout into views and passes
 * the root to bind. bind resolves dropdown_error, dropdown_input and dropdown_label in that order.
 * It either returns a holder over the LinearLayout root or throws, naming the first ID it could
 * not find.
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

public final class FormFieldTypeDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dropdownError;

  @NonNull
  public final TextView dropdownInput;

  @NonNull
  public final TextView dropdownLabel;

  private FormFieldTypeDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dropdownError, @NonNull TextView dropdownInput,
      @NonNull TextView dropdownLabel) {
    this.rootView = rootView;
    this.dropdownError = dropdownError;
    this.dropdownInput = dropdownInput;
    this.dropdownLabel = dropdownLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldTypeDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no parent-derived layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFieldTypeDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_field_type_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldTypeDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dropdown_error;
      // findChildViewById searches beneath rootView, not rootView itself. A null result jumps to
      // the error path with id still set to dropdown_error.
      TextView dropdownError = ViewBindings.findChildViewById(rootView, id);
      if (dropdownError == null) {
        break missingId;
      }

      id = R.id.dropdown_input;
      TextView dropdownInput = ViewBindings.findChildViewById(rootView, id);
      if (dropdownInput == null) {
        break missingId;
      }

      id = R.id.dropdown_label;
      TextView dropdownLabel = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLabel == null) {
        break missingId;
      }

      return new FormFieldTypeDropdownBinding((LinearLayout) rootView, dropdownError, dropdownInput,
          dropdownLabel);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
