/*
 * Binds the card_weather_glimpse layout to typed public fields: a ConstraintLayout root with
 * weather and stat text views, divider views, thumbnail and control icons, and an ExoPlayer
 * StyledPlayerView. Callers get a binding either by inflating the layout or by passing an existing
 * root to bind. Both paths funnel through bind, which resolves every child by id below the root
 * and builds the instance only when none is missing. The class only holds references and sets no
 * text, images or playback, so filling the card and driving videoView fall to the code that owns
 * the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;

/**
 * Binding for R.layout.card_weather_glimpse: the day's weather, a row of daily stats and one
 * story, which plays inline when it is a video. clMain is the root.
 */
public final class CardWeatherGlimpseBinding implements ViewBinding {
  /**
   * Same object as clMain; getRoot returns it to satisfy the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the cast root in bind rather than by an id lookup, so it is never a separate child
   * view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * divider and the horDivider fields are typed as View, so any view class at those ids satisfies
   * bind; only their presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View horDivider1;

  @NonNull
  public final View horDivider2;

  @NonNull
  public final View horDivider3;

  @NonNull
  public final View horDivider4;

  @NonNull
  public final View horDivider5;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivPlayVideo;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivToday;

  @NonNull
  public final ImageView ivTomorrow;

  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDegrees;

  @NonNull
  public final TextView tvHighLowTemp;

  /**
   * Each stat has a value view and a matching Label view, such as tvHumidity and tvHumidityLabel;
   * bind requires both, so removing a label from the layout makes bind throw even if no other code
   * reads that field.
   */
  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvHumidityLabel;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRain;

  @NonNull
  public final TextView tvRainLabel;

  @NonNull
  public final TextView tvStoryHeader;

  @NonNull
  public final TextView tvStoryLabel;

  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunriseLabel;

  @NonNull
  public final TextView tvSunset;

  @NonNull
  public final TextView tvSunsetLabel;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTimeAgo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTomorrow;

  @NonNull
  public final TextView tvUvIndex;

  @NonNull
  public final TextView tvUvIndexLabel;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final TextView tvWindLabel;

  /**
   * Declared as a plain View; bind requires it to exist but puts no type constraint on it.
   */
  @NonNull
  public final View vHiddenPlay;

  /**
   * An ExoPlayer UI StyledPlayerView; bind only finds it, so attaching and releasing a player stay
   * with the owner of this binding.
   */
  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Parameter order must match the argument list in bind exactly; many neighbours share the
   * TextView type, so a swapped pair would still compile and wire a field to the wrong view.
   */
  private CardWeatherGlimpseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull View divider, @NonNull View horDivider1,
      @NonNull View horDivider2, @NonNull View horDivider3, @NonNull View horDivider4,
      @NonNull View horDivider5, @NonNull ImageView ivFullScreen, @NonNull ImageView ivLocation,
      @NonNull ImageView ivPlayVideo, @NonNull ImageView ivThumbnail, @NonNull ImageView ivToday,
      @NonNull ImageView ivTomorrow, @NonNull TextView tvConditions, @NonNull TextView tvDate,
      @NonNull TextView tvDateLabel, @NonNull TextView tvDegrees, @NonNull TextView tvHighLowTemp,
      @NonNull TextView tvHumidity, @NonNull TextView tvHumidityLabel, @NonNull TextView tvLocation,
      @NonNull TextView tvRain, @NonNull TextView tvRainLabel, @NonNull TextView tvStoryHeader,
      @NonNull TextView tvStoryLabel, @NonNull TextView tvSunrise, @NonNull TextView tvSunriseLabel,
      @NonNull TextView tvSunset, @NonNull TextView tvSunsetLabel, @NonNull TextView tvTemperature,
      @NonNull TextView tvTimeAgo, @NonNull TextView tvTitle, @NonNull TextView tvToday,
      @NonNull TextView tvTomorrow, @NonNull TextView tvUvIndex, @NonNull TextView tvUvIndexLabel,
      @NonNull TextView tvWind, @NonNull TextView tvWindLabel, @NonNull View vHiddenPlay,
      @NonNull StyledPlayerView videoView) {
    // Each field is assigned once here and, being final, never again; a binding cannot be
    // re-pointed at a different inflated card.
    this.rootView = rootView;
    this.clMain = clMain;
    this.divider = divider;
    this.horDivider1 = horDivider1;
    this.horDivider2 = horDivider2;
    this.horDivider3 = horDivider3;
    this.horDivider4 = horDivider4;
    this.horDivider5 = horDivider5;
    this.ivFullScreen = ivFullScreen;
    this.ivLocation = ivLocation;
    this.ivPlayVideo = ivPlayVideo;
    this.ivThumbnail = ivThumbnail;
    this.ivToday = ivToday;
    this.ivTomorrow = ivTomorrow;
    this.tvConditions = tvConditions;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvDegrees = tvDegrees;
    this.tvHighLowTemp = tvHighLowTemp;
    this.tvHumidity = tvHumidity;
    this.tvHumidityLabel = tvHumidityLabel;
    this.tvLocation = tvLocation;
    this.tvRain = tvRain;
    this.tvRainLabel = tvRainLabel;
    this.tvStoryHeader = tvStoryHeader;
    this.tvStoryLabel = tvStoryLabel;
    this.tvSunrise = tvSunrise;
    this.tvSunriseLabel = tvSunriseLabel;
    this.tvSunset = tvSunset;
    this.tvSunsetLabel = tvSunsetLabel;
    this.tvTemperature = tvTemperature;
    this.tvTimeAgo = tvTimeAgo;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvTomorrow = tvTomorrow;
    this.tvUvIndex = tvUvIndex;
    this.tvUvIndexLabel = tvUvIndexLabel;
    this.tvWind = tvWind;
    this.tvWindLabel = tvWindLabel;
    this.vHiddenPlay = vHiddenPlay;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater generates no parent layout params for the root, so they come
   * from whoever later adds it to a container.
   */
  @NonNull
  public static CardWeatherGlimpseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the attach step calls parent.addView.
   */
  @NonNull
  public static CardWeatherGlimpseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the card's own root; with true, LayoutInflater
    // would return parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.card_weather_glimpse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches each id below rootView in the order the fields are declared, assigning id before
   * every search. The first null jumps out of the labelled block with id still naming that view,
   * so with both tvRain and tvWind absent the message names tvRain.
   */
  @NonNull
  public static CardWeatherGlimpseBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can read which lookup failed.
    int id;
    // A labelled block, not a loop: break missingId skips straight to the throw, and the block can
    // never complete normally because it ends in a return.
    missingId: {
      // Cast first, before any lookup, so a root of another class throws ClassCastException
      // instead of the missing-id exception.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.horDivider1;
      View horDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider1 == null) {
        break missingId;
      }

      id = R.id.horDivider2;
      View horDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider2 == null) {
        break missingId;
      }

      id = R.id.horDivider3;
      View horDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider3 == null) {
        break missingId;
      }

      id = R.id.horDivider4;
      View horDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider4 == null) {
        break missingId;
      }

      id = R.id.horDivider5;
      View horDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (horDivider5 == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      // findChildViewById is generic, so this assignment carries an implicit cast: a view of an
      // unexpected class at this id throws ClassCastException here rather than counting as
      // missing.
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivPlayVideo;
      ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivToday;
      ImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.ivTomorrow;
      ImageView ivTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTomorrow == null) {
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

      id = R.id.tvHumidityLabel;
      TextView tvHumidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityLabel == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvRain;
      TextView tvRain = ViewBindings.findChildViewById(rootView, id);
      if (tvRain == null) {
        break missingId;
      }

      id = R.id.tvRainLabel;
      TextView tvRainLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRainLabel == null) {
        break missingId;
      }

      id = R.id.tvStoryHeader;
      TextView tvStoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryHeader == null) {
        break missingId;
      }

      id = R.id.tvStoryLabel;
      TextView tvStoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryLabel == null) {
        break missingId;
      }

      id = R.id.tvSunrise;
      TextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tvSunriseLabel;
      TextView tvSunriseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseLabel == null) {
        break missingId;
      }

      id = R.id.tvSunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tvSunsetLabel;
      TextView tvSunsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetLabel == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTimeAgo;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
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

      id = R.id.tvUvIndexLabel;
      TextView tvUvIndexLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndexLabel == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.tvWindLabel;
      TextView tvWindLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWindLabel == null) {
        break missingId;
      }

      id = R.id.vHiddenPlay;
      View vHiddenPlay = ViewBindings.findChildViewById(rootView, id);
      if (vHiddenPlay == null) {
        break missingId;
      }

      id = R.id.videoView;
      // Last lookup, so a missing videoView is reported only when every earlier id was found.
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Casts rootView again although clMain already holds it cast; both constructor arguments end
      // up as the same object.
      return new CardWeatherGlimpseBinding((ConstraintLayout) rootView, clMain, divider,
          horDivider1, horDivider2, horDivider3, horDivider4, horDivider5, ivFullScreen, ivLocation,
          ivPlayVideo, ivThumbnail, ivToday, ivTomorrow, tvConditions, tvDate, tvDateLabel,
          tvDegrees, tvHighLowTemp, tvHumidity, tvHumidityLabel, tvLocation, tvRain, tvRainLabel,
          tvStoryHeader, tvStoryLabel, tvSunrise, tvSunriseLabel, tvSunset, tvSunsetLabel,
          tvTemperature, tvTimeAgo, tvTitle, tvToday, tvTomorrow, tvUvIndex, tvUvIndexLabel, tvWind,
          tvWindLabel, vHiddenPlay, videoView);
    }
    // Resources.getResourceName turns the numeric id back into its entry name, so the message ends
    // in a name such as id/tvSunset that matches the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind see a NullPointerException, not a null binding, when the layout lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
