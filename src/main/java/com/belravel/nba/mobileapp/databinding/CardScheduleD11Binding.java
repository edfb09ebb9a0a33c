/*
 * Holds typed references to the root and all 29 child views of the card_schedule_d11 layout, so
 * callers reach each view without looking it up again. An instance comes either from inflate,
 * which creates the layout and hands the new root to bind, or from bind called directly on a view
 * inflated elsewhere. bind resolves every child id before it calls the private constructor, so an
 * instance exists only when all of them were found. The fields are public and final, and the class
 * keeps no other state and changes no view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

/**
 * Implementing ViewBinding lets generic code reach the inflated root through getRoot, while the
 * narrower return type gives callers an AnalyticsReportingCardView without a cast.
 */
public final class CardScheduleD11Binding implements ViewBinding {
  /**
   * The same object bind received, stored after the cast to AnalyticsReportingCardView in bind
   * succeeds; it is private and exposed only through getRoot.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  /**
   * Each public field below holds the view found under the root by the matching R.id, is assigned
   * once in the constructor and is never reassigned, so a caller may keep it for as long as the
   * binding lives.
   */
  @NonNull
  public final LinearLayout cardParentContainer;

  @NonNull
  public final TextView cardScheduleBroadcastInfo;

  @NonNull
  public final LinearLayout cardScheduleHeaderContainer;

  @NonNull
  public final TextView cardScheduleHeaderText;

  /**
   * The bye-week container and its text are separate fields, so the container and the text inside
   * it can be changed independently.
   */
  @NonNull
  public final RelativeLayout cardScheduleNewByeWeekContainer;

  @NonNull
  public final TextView cardScheduleNewByeWeekText;

  @NonNull
  public final ImageView cardScheduleNewLeftTeamLogo;

  /**
   * The live-state logos, scores, clock and quarter fields are plain view references; nothing here
   * links them to the pre/final-state fields, so keeping the two groups consistent is up to the
   * caller.
   */
  @NonNull
  public final ImageView cardScheduleNewLiveStateAwayTeamLogo;

  @NonNull
  public final TextView cardScheduleNewLiveStateAwayTeamScore;

  @NonNull
  public final TextView cardScheduleNewLiveStateClock;

  @NonNull
  public final LinearLayout cardScheduleNewLiveStateContainer;

  @NonNull
  public final ImageView cardScheduleNewLiveStateHomeTeamLogo;

  @NonNull
  public final TextView cardScheduleNewLiveStateHomeTeamScore;

  @NonNull
  public final TextView cardScheduleNewLiveStateQuarter;

  @NonNull
  public final LinearLayout cardScheduleNewPreFinalStateContainer;

  @NonNull
  public final LinearLayout cardScheduleNewQuarterTimeContainer;

  @NonNull
  public final ImageView cardScheduleNewRightTeamLogo;

  /**
   * Each away-team field from here on has a home-team counterpart of the same view type declared
   * after it, and bind looks them up in that same order.
   */
  @NonNull
  public final LinearLayout cardSchedulePreFinalStateAwayTeamContainer;

  @NonNull
  public final TextView cardSchedulePreFinalStateAwayTeamName;

  @NonNull
  public final TextView cardSchedulePreFinalStateAwayTeamRecord;

  @NonNull
  public final TextView cardSchedulePreFinalStateAwayTeamScore;

  @NonNull
  public final RelativeLayout cardSchedulePreFinalStateAwayTeamScoreContainer;

  @NonNull
  public final TextView cardSchedulePreFinalStateAwayTeamStanding;

  @NonNull
  public final LinearLayout cardSchedulePreFinalStateHomeTeamContainer;

  @NonNull
  public final TextView cardSchedulePreFinalStateHomeTeamName;

  @NonNull
  public final TextView cardSchedulePreFinalStateHomeTeamRecord;

  @NonNull
  public final TextView cardSchedulePreFinalStateHomeTeamScore;

  @NonNull
  public final RelativeLayout cardSchedulePreFinalStateHomeTeamScoreContainer;

  @NonNull
  public final TextView cardSchedulePreFinalStateHomeTeamStanding;

  private CardScheduleD11Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull LinearLayout cardParentContainer, @NonNull TextView cardScheduleBroadcastInfo,
      @NonNull LinearLayout cardScheduleHeaderContainer, @NonNull TextView cardScheduleHeaderText,
      @NonNull RelativeLayout cardScheduleNewByeWeekContainer,
      @NonNull TextView cardScheduleNewByeWeekText, @NonNull ImageView cardScheduleNewLeftTeamLogo,
      @NonNull ImageView cardScheduleNewLiveStateAwayTeamLogo,
      @NonNull TextView cardScheduleNewLiveStateAwayTeamScore,
      @NonNull TextView cardScheduleNewLiveStateClock,
      @NonNull LinearLayout cardScheduleNewLiveStateContainer,
      @NonNull ImageView cardScheduleNewLiveStateHomeTeamLogo,
      @NonNull TextView cardScheduleNewLiveStateHomeTeamScore,
      @NonNull TextView cardScheduleNewLiveStateQuarter,
      @NonNull LinearLayout cardScheduleNewPreFinalStateContainer,
      @NonNull LinearLayout cardScheduleNewQuarterTimeContainer,
      @NonNull ImageView cardScheduleNewRightTeamLogo,
      @NonNull LinearLayout cardSchedulePreFinalStateAwayTeamContainer,
      @NonNull TextView cardSchedulePreFinalStateAwayTeamName,
      @NonNull TextView cardSchedulePreFinalStateAwayTeamRecord,
      @NonNull TextView cardSchedulePreFinalStateAwayTeamScore,
      @NonNull RelativeLayout cardSchedulePreFinalStateAwayTeamScoreContainer,
      @NonNull TextView cardSchedulePreFinalStateAwayTeamStanding,
      @NonNull LinearLayout cardSchedulePreFinalStateHomeTeamContainer,
      @NonNull TextView cardSchedulePreFinalStateHomeTeamName,
      @NonNull TextView cardSchedulePreFinalStateHomeTeamRecord,
      @NonNull TextView cardSchedulePreFinalStateHomeTeamScore,
      @NonNull RelativeLayout cardSchedulePreFinalStateHomeTeamScoreContainer,
      @NonNull TextView cardSchedulePreFinalStateHomeTeamStanding) {
    this.rootView = rootView;
    this.cardParentContainer = cardParentContainer;
    this.cardScheduleBroadcastInfo = cardScheduleBroadcastInfo;
    this.cardScheduleHeaderContainer = cardScheduleHeaderContainer;
    this.cardScheduleHeaderText = cardScheduleHeaderText;
    this.cardScheduleNewByeWeekContainer = cardScheduleNewByeWeekContainer;
    this.cardScheduleNewByeWeekText = cardScheduleNewByeWeekText;
    this.cardScheduleNewLeftTeamLogo = cardScheduleNewLeftTeamLogo;
    this.cardScheduleNewLiveStateAwayTeamLogo = cardScheduleNewLiveStateAwayTeamLogo;
    this.cardScheduleNewLiveStateAwayTeamScore = cardScheduleNewLiveStateAwayTeamScore;
    this.cardScheduleNewLiveStateClock = cardScheduleNewLiveStateClock;
    this.cardScheduleNewLiveStateContainer = cardScheduleNewLiveStateContainer;
    this.cardScheduleNewLiveStateHomeTeamLogo = cardScheduleNewLiveStateHomeTeamLogo;
    this.cardScheduleNewLiveStateHomeTeamScore = cardScheduleNewLiveStateHomeTeamScore;
    this.cardScheduleNewLiveStateQuarter = cardScheduleNewLiveStateQuarter;
    this.cardScheduleNewPreFinalStateContainer = cardScheduleNewPreFinalStateContainer;
    this.cardScheduleNewQuarterTimeContainer = cardScheduleNewQuarterTimeContainer;
    this.cardScheduleNewRightTeamLogo = cardScheduleNewRightTeamLogo;
    this.cardSchedulePreFinalStateAwayTeamContainer = cardSchedulePreFinalStateAwayTeamContainer;
    this.cardSchedulePreFinalStateAwayTeamName = cardSchedulePreFinalStateAwayTeamName;
    this.cardSchedulePreFinalStateAwayTeamRecord = cardSchedulePreFinalStateAwayTeamRecord;
    this.cardSchedulePreFinalStateAwayTeamScore = cardSchedulePreFinalStateAwayTeamScore;
    this.cardSchedulePreFinalStateAwayTeamScoreContainer = cardSchedulePreFinalStateAwayTeamScoreContainer;
    this.cardSchedulePreFinalStateAwayTeamStanding = cardSchedulePreFinalStateAwayTeamStanding;
    this.cardSchedulePreFinalStateHomeTeamContainer = cardSchedulePreFinalStateHomeTeamContainer;
    this.cardSchedulePreFinalStateHomeTeamName = cardSchedulePreFinalStateHomeTeamName;
    this.cardSchedulePreFinalStateHomeTeamRecord = cardSchedulePreFinalStateHomeTeamRecord;
    this.cardSchedulePreFinalStateHomeTeamScore = cardSchedulePreFinalStateHomeTeamScore;
    this.cardSchedulePreFinalStateHomeTeamScoreContainer = cardSchedulePreFinalStateHomeTeamScoreContainer;
    this.cardSchedulePreFinalStateHomeTeamStanding = cardSchedulePreFinalStateHomeTeamStanding;
  }

  /**
   * Returns the same root object on every call and creates nothing new.
   */
  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the layout_ attributes of the layout's root element and
   * the root is not attached, so the caller must add it to a view tree itself.
   */
  @NonNull
  public static CardScheduleD11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardScheduleD11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params from the parent without adding it; attaching is left to the next step, so it happens
    // only when requested.
    View root = inflater.inflate(R.layout.card_schedule_d11, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so when a child is missing the root may already have been
    // added to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the 29 ids, whether inflate produced it or not; it never
   * changes the views, it only collects references to them.
   */
  @NonNull
  public static CardScheduleD11Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block
    // with its id, which is then reported in the exception.
    int id;
    // The labelled block lets each failed check jump straight to the error code after it while id
    // still holds the id that was not found; finishing the block means returning, so the code
    // after it runs only on failure.
    missingId: {
      id = R.id.card_parent_container;
      // findChildViewById searches the views beneath rootView, not rootView itself, and its
      // generic result is cast to the declared type, so a view of another class with this id
      // throws ClassCastException here instead of the missing-view exception.
      LinearLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      id = R.id.card_schedule_broadcast_info;
      TextView cardScheduleBroadcastInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleBroadcastInfo == null) {
        break missingId;
      }

      id = R.id.card_schedule_header_container;
      LinearLayout cardScheduleHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleHeaderContainer == null) {
        break missingId;
      }

      // The order of these checks decides which id the message names: if both
      // card_schedule_header_text and card_schedule_new_live_state_clock are absent, only
      // card_schedule_header_text is reported, because its lookup comes first.
      id = R.id.card_schedule_header_text;
      TextView cardScheduleHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleHeaderText == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_bye_week_container;
      RelativeLayout cardScheduleNewByeWeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewByeWeekContainer == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_bye_week_text;
      TextView cardScheduleNewByeWeekText = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewByeWeekText == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_left_team_logo;
      ImageView cardScheduleNewLeftTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewLeftTeamLogo == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_live_state_away_team_logo;
      ImageView cardScheduleNewLiveStateAwayTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewLiveStateAwayTeamLogo == null) {
        break missingId;
      }

      // A layout that drops any of the live-state views fails here even if the caller never uses
      // that group, since every id in this block is required.
      id = R.id.card_schedule_new_live_state_away_team_score;
      TextView cardScheduleNewLiveStateAwayTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewLiveStateAwayTeamScore == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_live_state_clock;
      TextView cardScheduleNewLiveStateClock = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewLiveStateClock == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_live_state_container;
      LinearLayout cardScheduleNewLiveStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewLiveStateContainer == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_live_state_home_team_logo;
      ImageView cardScheduleNewLiveStateHomeTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewLiveStateHomeTeamLogo == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_live_state_home_team_score;
      TextView cardScheduleNewLiveStateHomeTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewLiveStateHomeTeamScore == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_live_state_quarter;
      TextView cardScheduleNewLiveStateQuarter = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewLiveStateQuarter == null) {
        break missingId;
      }

      // The pre/final-state and quarter-time containers are looked up as LinearLayout, so changing
      // their class in the layout means changing the type here, the field and the constructor
      // argument together.
      id = R.id.card_schedule_new_pre_final_state_container;
      LinearLayout cardScheduleNewPreFinalStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewPreFinalStateContainer == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_quarter_time_container;
      LinearLayout cardScheduleNewQuarterTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewQuarterTimeContainer == null) {
        break missingId;
      }

      id = R.id.card_schedule_new_right_team_logo;
      ImageView cardScheduleNewRightTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardScheduleNewRightTeamLogo == null) {
        break missingId;
      }

      // The away-team lookups come before the home-team ones, so a layout missing both an away and
      // a home view reports the away id.
      id = R.id.card_schedule_pre_final_state_away_team_container;
      LinearLayout cardSchedulePreFinalStateAwayTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateAwayTeamContainer == null) {
        break missingId;
      }

      id = R.id.card_schedule_pre_final_state_away_team_name;
      TextView cardSchedulePreFinalStateAwayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateAwayTeamName == null) {
        break missingId;
      }

      id = R.id.card_schedule_pre_final_state_away_team_record;
      TextView cardSchedulePreFinalStateAwayTeamRecord = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateAwayTeamRecord == null) {
        break missingId;
      }

      id = R.id.card_schedule_pre_final_state_away_team_score;
      TextView cardSchedulePreFinalStateAwayTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateAwayTeamScore == null) {
        break missingId;
      }

      id = R.id.card_schedule_pre_final_state_away_team_score_container;
      RelativeLayout cardSchedulePreFinalStateAwayTeamScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateAwayTeamScoreContainer == null) {
        break missingId;
      }

      id = R.id.card_schedule_pre_final_state_away_team_standing;
      TextView cardSchedulePreFinalStateAwayTeamStanding = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateAwayTeamStanding == null) {
        break missingId;
      }

      // The home-team group repeats the away-team group's six lookups with the same view types, in
      // the same order.
      id = R.id.card_schedule_pre_final_state_home_team_container;
      LinearLayout cardSchedulePreFinalStateHomeTeamContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateHomeTeamContainer == null) {
        break missingId;
      }

      id = R.id.card_schedule_pre_final_state_home_team_name;
      TextView cardSchedulePreFinalStateHomeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateHomeTeamName == null) {
        break missingId;
      }

      id = R.id.card_schedule_pre_final_state_home_team_record;
      TextView cardSchedulePreFinalStateHomeTeamRecord = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateHomeTeamRecord == null) {
        break missingId;
      }

      id = R.id.card_schedule_pre_final_state_home_team_score;
      TextView cardSchedulePreFinalStateHomeTeamScore = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateHomeTeamScore == null) {
        break missingId;
      }

      id = R.id.card_schedule_pre_final_state_home_team_score_container;
      RelativeLayout cardSchedulePreFinalStateHomeTeamScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateHomeTeamScoreContainer == null) {
        break missingId;
      }

      // Last required child; passing this check is what allows the return below.
      id = R.id.card_schedule_pre_final_state_home_team_standing;
      TextView cardSchedulePreFinalStateHomeTeamStanding = ViewBindings.findChildViewById(rootView, id);
      if (cardSchedulePreFinalStateHomeTeamStanding == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null. The cast of rootView happens here, so
      // a root of the wrong class fails with ClassCastException only after every child check has
      // passed.
      return new CardScheduleD11Binding((AnalyticsReportingCardView) rootView, cardParentContainer,
          cardScheduleBroadcastInfo, cardScheduleHeaderContainer, cardScheduleHeaderText,
          cardScheduleNewByeWeekContainer, cardScheduleNewByeWeekText,
          cardScheduleNewLeftTeamLogo, cardScheduleNewLiveStateAwayTeamLogo,
          cardScheduleNewLiveStateAwayTeamScore, cardScheduleNewLiveStateClock,
          cardScheduleNewLiveStateContainer, cardScheduleNewLiveStateHomeTeamLogo,
          cardScheduleNewLiveStateHomeTeamScore, cardScheduleNewLiveStateQuarter,
          cardScheduleNewPreFinalStateContainer, cardScheduleNewQuarterTimeContainer,
          cardScheduleNewRightTeamLogo, cardSchedulePreFinalStateAwayTeamContainer,
          cardSchedulePreFinalStateAwayTeamName, cardSchedulePreFinalStateAwayTeamRecord,
          cardSchedulePreFinalStateAwayTeamScore, cardSchedulePreFinalStateAwayTeamScoreContainer,
          cardSchedulePreFinalStateAwayTeamStanding, cardSchedulePreFinalStateHomeTeamContainer,
          cardSchedulePreFinalStateHomeTeamName, cardSchedulePreFinalStateHomeTeamRecord,
          cardSchedulePreFinalStateHomeTeamScore, cardSchedulePreFinalStateHomeTeamScoreContainer,
          cardSchedulePreFinalStateHomeTeamStanding);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message ends in,
    // for example, id/card_schedule_header_text instead of a raw number; it throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the fixed prefix
    // joined to the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
