/*
 * Binds the item_hourly_weather layout to five typed fields: one LinearLayout and four TextViews.
 * inflate builds the hierarchy and passes its root to bind. bind resolves ll_main, tv_hour,
 * tv_precip_chance, tv_temperature and tv_weather_icon in that order and fails on the first one
 * that is absent. Four arguments share the TextView type, so the constructor call in bind must
 * list them in parameter order.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ItemHourlyWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Lookups search whole subtrees from rootView, so the TextViews are found whether or not they
   * sit inside this LinearLayout.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvPrecipChance;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeatherIcon;

  /**
   * Private, so instances exist only after bind has confirmed all five views.
   */
  private ItemHourlyWeatherBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llMain, @NonNull TextView tvHour, @NonNull TextView tvPrecipChance,
      @NonNull TextView tvTemperature, @NonNull TextView tvWeatherIcon) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvHour = tvHour;
    this.tvPrecipChance = tvPrecipChance;
    this.tvTemperature = tvTemperature;
    this.tvWeatherIcon = tvWeatherIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourlyWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Omits the parent, so the root is detached and has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourlyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false so the returned view is this item's root. A non-null parent contributes LayoutParams
    // only.
    View root = inflater.inflate(R.layout.item_hourly_weather, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourlyWeatherBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to it, for the error message after the block.
    missingId: {
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_precip_chance;
      TextView tvPrecipChance = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecipChance == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather_icon;
      // The same id name appears in the daily item layout. The search is scoped to this rootView,
      // so only this item's view is found.
      TextView tvWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a ConstraintLayout.
      return new ItemHourlyWeatherBinding((ConstraintLayout) rootView, llMain, tvHour,
          tvPrecipChance, tvTemperature, tvWeatherIcon);
    }
    // For example, if ll_main and tv_hour are found but tv_precip_chance is not, this names
    // tv_precip_chance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
