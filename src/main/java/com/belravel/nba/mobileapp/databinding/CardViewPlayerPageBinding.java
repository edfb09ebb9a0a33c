/*
 * Holds typed references to the root and all 15 child views of the card_view_player_page layout: a
 * player image, name, position, height/weight text, an info container and five title/value text
 * pairs. inflate creates the layout and passes it to bind, and bind can also be called on a view
 * inflated elsewhere. An instance is built only after bind has found every child, so each field is
 * non-null and set once.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingSubCardView;
import com.belravel.nba.mobileapp.R;

/**
 * Its root is typed as AnalyticsReportingSubCardView, so getRoot returns that type and bind
 * requires it.
 */
public final class CardViewPlayerPageBinding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingSubCardView rootView;

  @NonNull
  public final TextView playerHeightWeight;

  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final LinearLayout playerInfoContainer;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView playerPosition;

  /**
   * The stats are five numbered title/value pairs, such as playerStat3Title with playerStat3Value.
   * The index exists only in the names, so adding a sixth stat means a new pair of fields,
   * constructor arguments and lookups.
   */
  @NonNull
  public final TextView playerStat1Title;

  @NonNull
  public final TextView playerStat1Value;

  @NonNull
  public final TextView playerStat2Title;

  @NonNull
  public final TextView playerStat2Value;

  @NonNull
  public final TextView playerStat3Title;

  @NonNull
  public final TextView playerStat3Value;

  @NonNull
  public final TextView playerStat4Title;

  @NonNull
  public final TextView playerStat4Value;

  @NonNull
  public final TextView playerStat5Title;

  @NonNull
  public final TextView playerStat5Value;

  /**
   * Private and check-free: it stores the views bind has already found non-null and is never
   * called from anywhere else.
   */
  private CardViewPlayerPageBinding(@NonNull AnalyticsReportingSubCardView rootView,
      @NonNull TextView playerHeightWeight, @NonNull ImageView playerImage,
      @NonNull LinearLayout playerInfoContainer, @NonNull TextView playerName,
      @NonNull TextView playerPosition, @NonNull TextView playerStat1Title,
      @NonNull TextView playerStat1Value, @NonNull TextView playerStat2Title,
      @NonNull TextView playerStat2Value, @NonNull TextView playerStat3Title,
      @NonNull TextView playerStat3Value, @NonNull TextView playerStat4Title,
      @NonNull TextView playerStat4Value, @NonNull TextView playerStat5Title,
      @NonNull TextView playerStat5Value) {
    this.rootView = rootView;
    this.playerHeightWeight = playerHeightWeight;
    this.playerImage = playerImage;
    this.playerInfoContainer = playerInfoContainer;
    this.playerName = playerName;
    this.playerPosition = playerPosition;
    this.playerStat1Title = playerStat1Title;
    this.playerStat1Value = playerStat1Value;
    this.playerStat2Title = playerStat2Title;
    this.playerStat2Value = playerStat2Value;
    this.playerStat3Title = playerStat3Title;
    this.playerStat3Value = playerStat3Value;
    this.playerStat4Title = playerStat4Title;
    this.playerStat4Value = playerStat4Value;
    this.playerStat5Title = playerStat5Title;
    this.playerStat5Value = playerStat5Value;
  }

  /**
   * Returns the stored root unchanged on every call.
   */
  @Override
  @NonNull
  public AnalyticsReportingSubCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewPlayerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToRoot false, the parent only supplies layout params to the root; attaching happens
   * in the next step when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static CardViewPlayerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_view_player_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attachment, so a missing child throws with the root possibly already inside
    // parent.
    return bind(root);
  }

  /**
   * Children are looked up under rootView, not on rootView itself; a child found with the wrong
   * class fails with ClassCastException at its own lookup.
   */
  @NonNull
  public static CardViewPlayerPageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.player_height_weight;
      TextView playerHeightWeight = ViewBindings.findChildViewById(rootView, id);
      if (playerHeightWeight == null) {
        break missingId;
      }

      id = R.id.player_image;
      ImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.player_info_container;
      LinearLayout playerInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoContainer == null) {
        break missingId;
      }

      id = R.id.player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.player_position;
      TextView playerPosition = ViewBindings.findChildViewById(rootView, id);
      if (playerPosition == null) {
        break missingId;
      }

      // Stat views are checked title before value, from stat 1 to stat 5: if both
      // player_stat_2_value and player_stat_4_title are absent, the message names
      // player_stat_2_value.
      id = R.id.player_stat_1_title;
      TextView playerStat1Title = ViewBindings.findChildViewById(rootView, id);
      if (playerStat1Title == null) {
        break missingId;
      }

      id = R.id.player_stat_1_value;
      TextView playerStat1Value = ViewBindings.findChildViewById(rootView, id);
      if (playerStat1Value == null) {
        break missingId;
      }

      id = R.id.player_stat_2_title;
      TextView playerStat2Title = ViewBindings.findChildViewById(rootView, id);
      if (playerStat2Title == null) {
        break missingId;
      }

      id = R.id.player_stat_2_value;
      TextView playerStat2Value = ViewBindings.findChildViewById(rootView, id);
      if (playerStat2Value == null) {
        break missingId;
      }

      id = R.id.player_stat_3_title;
      TextView playerStat3Title = ViewBindings.findChildViewById(rootView, id);
      if (playerStat3Title == null) {
        break missingId;
      }

      id = R.id.player_stat_3_value;
      TextView playerStat3Value = ViewBindings.findChildViewById(rootView, id);
      if (playerStat3Value == null) {
        break missingId;
      }

      id = R.id.player_stat_4_title;
      TextView playerStat4Title = ViewBindings.findChildViewById(rootView, id);
      if (playerStat4Title == null) {
        break missingId;
      }

      id = R.id.player_stat_4_value;
      TextView playerStat4Value = ViewBindings.findChildViewById(rootView, id);
      if (playerStat4Value == null) {
        break missingId;
      }

      id = R.id.player_stat_5_title;
      TextView playerStat5Title = ViewBindings.findChildViewById(rootView, id);
      if (playerStat5Title == null) {
        break missingId;
      }

      id = R.id.player_stat_5_value;
      TextView playerStat5Value = ViewBindings.findChildViewById(rootView, id);
      if (playerStat5Value == null) {
        break missingId;
      }

      // Reached only when all 15 lookups succeed; the root is cast here, after the child checks,
      // so a root of another class fails with ClassCastException only at this point.
      return new CardViewPlayerPageBinding((AnalyticsReportingSubCardView) rootView,
          playerHeightWeight, playerImage, playerInfoContainer, playerName, playerPosition,
          playerStat1Title, playerStat1Value, playerStat2Title, playerStat2Value, playerStat3Title,
          playerStat3Value, playerStat4Title, playerStat4Value, playerStat5Title, playerStat5Value);
    }
    // The resolved name ends in the layout id, for example id/player_stat_2_value, and is joined
    // to the fixed prefix in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
