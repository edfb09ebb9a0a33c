/*
 * Binds the phone form-field layout, whose root LinearLayout holds an editable EditText, a
 * separate TextView input, an error view and a label. Callers get an instance through inflate,
 * which delegates to bind, or by calling bind on an already inflated root. bind checks the four
 * children in the order phone_edit_input, phone_error, phone_label, phone_text_input. If any is
 * absent it throws NullPointerException naming that ID, so a partly filled holder is never
 * returned.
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

public final class FormFieldTypePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as EditText, while phoneTextInput is held as a plain TextView, so both kinds of input
   * view are reachable from one binding.
   */
  @NonNull
  public final EditText phoneEditInput;

  @NonNull
  public final TextView phoneError;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView phoneTextInput;

  private FormFieldTypePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull EditText phoneEditInput, @NonNull TextView phoneError, @NonNull TextView phoneLabel,
      @NonNull TextView phoneTextInput) {
    this.rootView = rootView;
    this.phoneEditInput = phoneEditInput;
    this.phoneError = phoneError;
    this.phoneLabel = phoneLabel;
    this.phoneTextInput = phoneTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldTypePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFieldTypePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by addView rather than by the inflater. When attachment is
    // requested, the binding is built after the root is already in the parent.
    View root = inflater.inflate(R.layout.form_field_type_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldTypePhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.phone_edit_input;
      EditText phoneEditInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditInput == null) {
        break missingId;
      }

      id = R.id.phone_error;
      TextView phoneError = ViewBindings.findChildViewById(rootView, id);
      if (phoneError == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phone_text_input;
      TextView phoneTextInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextInput == null) {
        break missingId;
      }

      return new FormFieldTypePhoneBinding((LinearLayout) rootView, phoneEditInput, phoneError,
          phoneLabel, phoneTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
