/*
 * Holds typed references to the label, input and error text views of a date form field, keyed by
 * layout IDs. Both inflate overloads end in bind, which is the only path to an instance. bind
 * checks the three children in the order error, input, label and throws on the first one that is
 * absent.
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

public final class FormFieldTypeDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateError;

  @NonNull
  public final TextView dateInput;

  @NonNull
  public final TextView dateLabel;

  private FormFieldTypeDateBinding(@NonNull LinearLayout rootView, @NonNull TextView dateError,
      @NonNull TextView dateInput, @NonNull TextView dateLabel) {
    this.rootView = rootView;
    this.dateError = dateError;
    this.dateInput = dateInput;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldTypeDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFieldTypeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while refusing attachment lets its layout parameters apply to the new
    // root. The root is added afterwards only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.form_field_type_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldTypeDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each search, so a break leaves it on the failing ID. For example,
      // with date_error found but date_input missing, the exception text carries the full resource
      // name of date_input.
      id = R.id.date_error;
      TextView dateError = ViewBindings.findChildViewById(rootView, id);
      if (dateError == null) {
        break missingId;
      }

      id = R.id.date_input;
      TextView dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      return new FormFieldTypeDateBinding((LinearLayout) rootView, dateError, dateInput, dateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
