/*
 * Gives typed access to the raw-text form field layout: an EditText for editing, a TextView input,
 * an error view and a label under a LinearLayout root. Both inflate overloads converge on bind,
 * the one place a binding is constructed. bind fetches the four children in a fixed order and
 * stops at the first absent one with a NullPointerException that names it. Fields are final and
 * set once, so a binding stays tied to the views it was built from.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class FormFieldTypeRawTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText rawTextEditInput;

  @NonNull
  public final TextView rawTextError;

  @NonNull
  public final TextView rawTextInput;

  @NonNull
  public final TextView rawTextLabel;

  private FormFieldTypeRawTextBinding(@NonNull LinearLayout rootView,
      @NonNull EditText rawTextEditInput, @NonNull TextView rawTextError,
      @NonNull TextView rawTextInput, @NonNull TextView rawTextLabel) {
    this.rootView = rootView;
    this.rawTextEditInput = rawTextEditInput;
    this.rawTextError = rawTextError;
    this.rawTextInput = rawTextInput;
    this.rawTextLabel = rawTextLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldTypeRawTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFieldTypeRawTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_field_type_raw_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldTypeRawTextBinding bind(@NonNull View rootView) {
    int id;
    // A missing view leaves the labeled block by break, skipping the return, and id then names it.
    // For example, if raw_text_error and raw_text_input are both missing, only raw_text_error is
    // reported because it is checked first.
    missingId: {
      id = R.id.raw_text_edit_input;
      EditText rawTextEditInput = ViewBindings.findChildViewById(rootView, id);
      if (rawTextEditInput == null) {
        break missingId;
      }

      id = R.id.raw_text_error;
      TextView rawTextError = ViewBindings.findChildViewById(rootView, id);
      if (rawTextError == null) {
        break missingId;
      }

      id = R.id.raw_text_input;
      TextView rawTextInput = ViewBindings.findChildViewById(rootView, id);
      if (rawTextInput == null) {
        break missingId;
      }

      id = R.id.raw_text_label;
      TextView rawTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (rawTextLabel == null) {
        break missingId;
      }

      return new FormFieldTypeRawTextBinding((LinearLayout) rootView, rawTextEditInput,
          rawTextError, rawTextInput, rawTextLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
