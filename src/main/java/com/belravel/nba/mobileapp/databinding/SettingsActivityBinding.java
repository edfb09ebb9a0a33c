/*
 * Binds the settings screen, whose root is a ScrollView containing the version text, button
 * groups, a list frame, a seal image and three included button layouts. bind finds each child by
 * ID in the order listed. For each included layout it hands the found view to
 * ButtonItemBoxNoIconBinding.bind, so the nested layout gets its own typed holder. The first
 * missing view, whether top-level or inside an include, ends bind with a NullPointerException, so
 * a returned binding has every field set. getRoot and the root field both refer to the ScrollView
 * passed to bind.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

public final class SettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontTextView appVersion;

  @NonNull
  public final LinearLayout buttonGroup;

  @NonNull
  public final FlexboxLayout customButtonGroup;

  /**
   * Same object as the one getRoot returns; bind sets both from the cast of rootView.
   */
  @NonNull
  public final ScrollView root;

  /**
   * Child binding for an included layout rather than a raw view; its own fields hold the included
   * layout's children.
   */
  @NonNull
  public final ButtonItemBoxNoIconBinding settingsButtonLeft;

  @NonNull
  public final ButtonItemBoxNoIconBinding settingsButtonRight;

  @NonNull
  public final LinearLayout tableListFrame;

  @NonNull
  public final ButtonItemBoxNoIconBinding termsConditionsButton;

  @NonNull
  public final ImageView trusteSeal;

  private SettingsActivityBinding(@NonNull ScrollView rootView, @NonNull FontTextView appVersion,
      @NonNull LinearLayout buttonGroup, @NonNull FlexboxLayout customButtonGroup,
      @NonNull ScrollView root, @NonNull ButtonItemBoxNoIconBinding settingsButtonLeft,
      @NonNull ButtonItemBoxNoIconBinding settingsButtonRight,
      @NonNull LinearLayout tableListFrame,
      @NonNull ButtonItemBoxNoIconBinding termsConditionsButton, @NonNull ImageView trusteSeal) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.buttonGroup = buttonGroup;
    this.customButtonGroup = customButtonGroup;
    this.root = root;
    this.settingsButtonLeft = settingsButtonLeft;
    this.settingsButtonRight = settingsButtonRight;
    this.tableListFrame = tableListFrame;
    this.termsConditionsButton = termsConditionsButton;
    this.trusteSeal = trusteSeal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_version;
      FontTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.button_group;
      LinearLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.custom_button_group;
      FlexboxLayout customButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (customButtonGroup == null) {
        break missingId;
      }

      // The root needs no search because it is the view passed in. The cast throws
      // ClassCastException if the layout's root is not a ScrollView.
      ScrollView root = (ScrollView) rootView;

      id = R.id.settings_button_left;
      View settingsButtonLeft = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonLeft == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children. It can itself throw
      // NullPointerException naming an ID inside the include, after which this method does not
      // continue.
      ButtonItemBoxNoIconBinding binding_settingsButtonLeft = ButtonItemBoxNoIconBinding.bind(settingsButtonLeft);

      id = R.id.settings_button_right;
      View settingsButtonRight = ViewBindings.findChildViewById(rootView, id);
      if (settingsButtonRight == null) {
        break missingId;
      }
      ButtonItemBoxNoIconBinding binding_settingsButtonRight = ButtonItemBoxNoIconBinding.bind(settingsButtonRight);

      id = R.id.table_list_frame;
      LinearLayout tableListFrame = ViewBindings.findChildViewById(rootView, id);
      if (tableListFrame == null) {
        break missingId;
      }

      id = R.id.terms_conditions_button;
      // Held as a plain View because this method only checks that it exists; its children are
      // resolved by the nested binding.
      View termsConditionsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsButton == null) {
        break missingId;
      }
      ButtonItemBoxNoIconBinding binding_termsConditionsButton = ButtonItemBoxNoIconBinding.bind(termsConditionsButton);

      id = R.id.truste_seal;
      ImageView trusteSeal = ViewBindings.findChildViewById(rootView, id);
      if (trusteSeal == null) {
        break missingId;
      }

      return new SettingsActivityBinding((ScrollView) rootView, appVersion, buttonGroup,
          customButtonGroup, root, binding_settingsButtonLeft, binding_settingsButtonRight,
          tableListFrame, binding_termsConditionsButton, trusteSeal);
    }
    // id is the last value assigned before the break, so the message names the first top-level
    // lookup that failed. Failures inside the included layouts are reported by their nested binds
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
