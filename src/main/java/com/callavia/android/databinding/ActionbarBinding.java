/*
 * Gives typed access to the views of the action bar layout, which holds a logo, an action icon, a
 * back icon and a weather area with temperature and icon text. Both inflate overloads lead to
 * bind, which finds each required child by id in a fixed order. If any child is missing, bind
 * throws with the resource name of the first id it could not find, so a returned instance always
 * has all six views.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ActionbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHeaderLogo;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBackImgTop;

  @NonNull
  public final LinearLayout llWeather;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeatherIcon;

  private ActionbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgHeaderLogo,
      @NonNull ImageView ivAction, @NonNull ImageView ivBackImgTop,
      @NonNull LinearLayout llWeather, @NonNull TextView tvTemperature,
      @NonNull TextView tvWeatherIcon) {
    this.rootView = rootView;
    this.imgHeaderLogo = imgHeaderLogo;
    this.ivAction = ivAction;
    this.ivBackImgTop = ivBackImgTop;
    this.llWeather = llWeather;
    this.tvTemperature = tvTemperature;
    this.tvWeatherIcon = tvWeatherIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root view gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and then added manually when asked.
    // This way the inflated root, not the parent, is what bind receives; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the view that was
    // missing.
    int id;
    // Each break from this labeled block skips the return and jumps to the error code below it.
    missingId: {
      id = R.id.img_header_logo;
      ImageView imgHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderLogo == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivBackImgTop;
      ImageView ivBackImgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackImgTop == null) {
        break missingId;
      }

      id = R.id.llWeather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvWeatherIcon;
      TextView tvWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActionbarBinding((ConstraintLayout) rootView, imgHeaderLogo, ivAction,
          ivBackImgTop, llWeather, tvTemperature, tvWeatherIcon);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
