/*
 * Binds the item_daily_weather layout, whose sixteen required children are a Guideline, a nested
 * ConstraintLayout, an ImageView and thirteen TextViews. inflate builds the hierarchy and passes
 * its root to bind. bind looks up each child in declaration order and constructs the binding only
 * after all sixteen are found. Resource ids use snake_case, such as tv_high_temp, while the fields
 * use camelCase, such as tvHighTemp.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ItemDailyWeatherBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot and typed by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a View, so it is found like any other child. Because it is the first lookup, a
   * root that is not a ViewGroup is reported as missing center.
   */
  @NonNull
  public final Guideline center;

  /**
   * findChildViewById searches whole subtrees, so views nested inside this layout are still found
   * from rootView regardless of depth.
   */
  @NonNull
  public final ConstraintLayout clExpand;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHighTemp;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvHumidityLabel;

  @NonNull
  public final TextView tvLowTemp;

  @NonNull
  public final TextView tvRain;

  @NonNull
  public final TextView tvRainLabel;

  @NonNull
  public final TextView tvUvIndex;

  @NonNull
  public final TextView tvUvIndexLabel;

  @NonNull
  public final TextView tvWeatherIcon;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final TextView tvWindLabel;

  /**
   * Thirteen parameters share the TextView type, so the compiler cannot catch swapped arguments. The
   * order here must match the call in bind exactly.
   */
  private ItemDailyWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline center,
      @NonNull ConstraintLayout clExpand, @NonNull ImageView ivChevron, @NonNull TextView tvDate,
      @NonNull TextView tvDescription, @NonNull TextView tvHighTemp, @NonNull TextView tvHumidity,
      @NonNull TextView tvHumidityLabel, @NonNull TextView tvLowTemp, @NonNull TextView tvRain,
      @NonNull TextView tvRainLabel, @NonNull TextView tvUvIndex, @NonNull TextView tvUvIndexLabel,
      @NonNull TextView tvWeatherIcon, @NonNull TextView tvWind, @NonNull TextView tvWindLabel) {
    this.rootView = rootView;
    this.center = center;
    this.clExpand = clExpand;
    this.ivChevron = ivChevron;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvHighTemp = tvHighTemp;
    this.tvHumidity = tvHumidity;
    this.tvHumidityLabel = tvHumidityLabel;
    this.tvLowTemp = tvLowTemp;
    this.tvRain = tvRain;
    this.tvRainLabel = tvRainLabel;
    this.tvUvIndex = tvUvIndex;
    this.tvUvIndexLabel = tvUvIndexLabel;
    this.tvWeatherIcon = tvWeatherIcon;
    this.tvWind = tvWind;
    this.tvWindLabel = tvWindLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false so the returned view is this item's root rather than the parent. A non-null parent
    // still provides LayoutParams for it.
    View root = inflater.inflate(R.layout.item_daily_weather, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here with id still holding the failing id. All sixteen must pass
    // before the constructor runs.
    missingId: {
      id = R.id.center;
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.cl_expand;
      // Typed as ConstraintLayout. If the layout uses another ViewGroup class for cl_expand, this
      // assignment throws ClassCastException instead of reaching the missing-view message.
      ConstraintLayout clExpand = ViewBindings.findChildViewById(rootView, id);
      if (clExpand == null) {
        break missingId;
      }

      id = R.id.iv_chevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_high_temp;
      TextView tvHighTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvHighTemp == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_humidity_label;
      TextView tvHumidityLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidityLabel == null) {
        break missingId;
      }

      id = R.id.tv_low_temp;
      TextView tvLowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvLowTemp == null) {
        break missingId;
      }

      id = R.id.tv_rain;
      TextView tvRain = ViewBindings.findChildViewById(rootView, id);
      if (tvRain == null) {
        break missingId;
      }

      id = R.id.tv_rain_label;
      TextView tvRainLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRainLabel == null) {
        break missingId;
      }

      id = R.id.tv_uv_index;
      TextView tvUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndex == null) {
        break missingId;
      }

      id = R.id.tv_uv_index_label;
      TextView tvUvIndexLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUvIndexLabel == null) {
        break missingId;
      }

      id = R.id.tv_weather_icon;
      // tv_weather_icon is also looked up by the hourly item binding. The search is limited to
      // this rootView's subtree, so the shared id does not pick up a view from another item.
      TextView tvWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_wind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.tv_wind_label;
      TextView tvWindLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWindLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ItemDailyWeatherBinding((ConstraintLayout) rootView, center, clExpand, ivChevron,
          tvDate, tvDescription, tvHighTemp, tvHumidity, tvHumidityLabel, tvLowTemp, tvRain,
          tvRainLabel, tvUvIndex, tvUvIndexLabel, tvWeatherIcon, tvWind, tvWindLabel);
    }
    // For example, if the first fifteen lookups succeed and tv_wind_label is absent, the message
    // ends with com.callavia.android:id/tv_wind_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
