/*
 * Binds the card_weather_hourly layout to typed fields. These cover a ConstraintLayout root, an
 * inner clExpand ConstraintLayout, arrow and location icons, the rvWeatherHours RecyclerView,
 * value and label text views, and a vCenter view. inflate creates the view tree detached and hands
 * its root to bind. bind walks the ids, stops at the first missing child and otherwise returns a
 * fully populated instance. This class sets no adapter, layout manager or visibility, so
 * rvWeatherHours and clExpand arrive exactly as the layout defines them.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.card_weather_hourly: the selected hour, the hour strip and the
 * collapsible clExpand details panel. clMain is the root.
 */
public final class CardWeatherHourlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root, so it is a separate view from clMain and getRoot; changing it
   * leaves the root view object itself untouched.
   */
  @NonNull
  public final ConstraintLayout clExpand;

  /**
   * Not searched for: bind takes it from the cast root, so clMain and getRoot return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final RecyclerView rvWeatherHours;

  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDegrees;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFeelsLike;

  @NonNull
  public final TextView tvFeelsLikeDegrees;

  @NonNull
  public final TextView tvHighLowTemp;

  @NonNull
  public final TextView tvHumidity;

  /**
   * Labels here use the tvLabel prefix, as in tvLabelHumidity, while values do not, as in
   * tvHumidity; bind requires both sets.
   */
  @NonNull
  public final TextView tvLabelFeelsLike;

  @NonNull
  public final TextView tvLabelHumidity;

  @NonNull
  public final TextView tvLabelUvIndex;

  @NonNull
  public final TextView tvLabelWindGust;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvReadMore;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTomorrow;

  @NonNull
  public final TextView tvUvIndex;

  @NonNull
  public final TextView tvWindGust;

  /**
   * Plain View type; bind checks only that some view carries this id.
   */
  @NonNull
  public final View vCenter;

  /**
   * Arguments must arrive in this exact order; most share the TextView type, so a swapped pair in
   * bind would compile and bind fields to the wrong views.
   */
  private CardWeatherHourlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExpand, @NonNull ConstraintLayout clMain,
      @NonNull ImageView ivArrow, @NonNull ImageView ivLocation,
      @NonNull RecyclerView rvWeatherHours, @NonNull TextView tvConditions,
      @NonNull TextView tvDate, @NonNull TextView tvDateLabel, @NonNull TextView tvDegrees,
      @NonNull TextView tvDescription, @NonNull TextView tvFeelsLike,
      @NonNull TextView tvFeelsLikeDegrees, @NonNull TextView tvHighLowTemp,
      @NonNull TextView tvHumidity, @NonNull TextView tvLabelFeelsLike,
      @NonNull TextView tvLabelHumidity, @NonNull TextView tvLabelUvIndex,
      @NonNull TextView tvLabelWindGust, @NonNull TextView tvLocation, @NonNull TextView tvReadMore,
      @NonNull TextView tvTemperature, @NonNull TextView tvTitle, @NonNull TextView tvToday,
      @NonNull TextView tvTomorrow, @NonNull TextView tvUvIndex, @NonNull TextView tvWindGust,
      @NonNull View vCenter) {
    this.rootView = rootView;
    this.clExpand = clExpand;
    this.clMain = clMain;
    this.ivArrow = ivArrow;
    this.ivLocation = ivLocation;
    this.rvWeatherHours = rvWeatherHours;
    this.tvConditions = tvConditions;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvDegrees = tvDegrees;
    this.tvDescription = tvDescription;
    this.tvFeelsLike = tvFeelsLike;
    this.tvFeelsLikeDegrees = tvFeelsLikeDegrees;
    this.tvHighLowTemp = tvHighLowTemp;
    this.tvHumidity = tvHumidity;
    this.tvLabelFeelsLike = tvLabelFeelsLike;
    this.tvLabelHumidity = tvLabelHumidity;
    this.tvLabelUvIndex = tvLabelUvIndex;
    this.tvLabelWindGust = tvLabelWindGust;
    this.tvLocation = tvLocation;
    this.tvReadMore = tvReadMore;
    this.tvTemperature = tvTemperature;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvTomorrow = tvTomorrow;
    this.tvUvIndex = tvUvIndex;
    this.tvWindGust = tvWindGust;
    // All fields are final, so a binding stays tied to the one tree passed to bind.
    this.vCenter = vCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-generated layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWeatherHourlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so LayoutInflater returns this card's root rather than parent,
    // which is what bind expects; attaching is done by addView below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.card_weather_hourly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declared field order with id set before each one, so a break always reports the
   * first missing view; for example, with both tvDate and tvTitle absent, the message names
   * tvDate.
   */
  @NonNull
  public static CardWeatherHourlyBinding bind(@NonNull View rootView) {
    // Declared outside the block because the throw after it reads this value.
    int id;
    missingId: {
      // clExpand is checked before the root is cast. A wrong-class root that also lacks clExpand
      // reports clExpand as missing, while one that contains it fails with ClassCastException at
      // the cast below.
      id = R.id.clExpand;
      ConstraintLayout clExpand = ViewBindings.findChildViewById(rootView, id);
      if (clExpand == null) {
        break missingId;
      }

      // Same object as rootView; past this line a root that is not a ConstraintLayout cannot get
      // further.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.rvWeatherHours;
      // The generic lookup casts implicitly, so a view at this id that is not a RecyclerView
      // throws ClassCastException here rather than being reported missing.
      RecyclerView rvWeatherHours = ViewBindings.findChildViewById(rootView, id);
      if (rvWeatherHours == null) {
        break missingId;
      }

      id = R.id.tvConditions;
      TextView tvConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvConditions == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tvDegrees;
      TextView tvDegrees = ViewBindings.findChildViewById(rootView, id);
      if (tvDegrees == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFeelsLike;
      TextView tvFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelsLike == null) {
        break missingId;
      }

      id = R.id.tvFeelsLikeDegrees;
      TextView tvFeelsLikeDegrees = ViewBindings.findChildViewById(rootView, id);
      if (tvFeelsLikeDegrees == null) {
        break missingId;
      }

      id = R.id.tvHighLowTemp;
      TextView tvHighLowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLowTemp == null) {
        break missingId;
      }

      id = R.id.tvHumidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tvLabelFeelsLike;
      TextView tvLabelFeelsLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFeelsLike == null) {
        break missingId;
      }

      id = R.id.tvLabelHumidity;
      TextView tvLabelHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelHumidity == null) {
        break missingId;
      }

      id = R.id.tvLabelUvIndex;
      TextView tvLabelUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelUvIndex == null) {
        break missingId;
      }

      id = R.id.tvLabelWindGust;
      TextView tvLabelWindGust = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelWindGust == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      TextView tvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tvTomorrow;
      TextView tvTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrow == null) {
        break missingId;
      }

      id = R.id.tvUvIndex;
      TextView tvUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndex == null) {
        break missingId;
      }

      id = R.id.tvWindGust;
      TextView tvWindGust = ViewBindings.findChildViewById(rootView, id);
      if (tvWindGust == null) {
        break missingId;
      }

      id = R.id.vCenter;
      // Last required view; it is reached only if every earlier lookup succeeded.
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, since the cast to clMain already succeeded;
      // rootView and clMain become the same object.
      return new CardWeatherHourlyBinding((ConstraintLayout) rootView, clExpand, clMain, ivArrow,
          ivLocation, rvWeatherHours, tvConditions, tvDate, tvDateLabel, tvDegrees, tvDescription,
          tvFeelsLike, tvFeelsLikeDegrees, tvHighLowTemp, tvHumidity, tvLabelFeelsLike,
          tvLabelHumidity, tvLabelUvIndex, tvLabelWindGust, tvLocation, tvReadMore, tvTemperature,
          tvTitle, tvToday, tvTomorrow, tvUvIndex, tvWindGust, vCenter);
    }
    // Reached only through a break, so id holds the id of the failed lookup; getResourceName gives
    // its entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
