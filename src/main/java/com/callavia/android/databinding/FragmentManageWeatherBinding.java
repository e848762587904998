/*
 * Binds a ScrollView-rooted layout that nests a ConstraintLayout and holds fourteen further
 * required views: a Button, an EditText, a SwitchMaterial from the Material Components library and
 * eleven TextViews. Each inflate overload inflates the layout and passes its root to bind, which
 * is also callable on an existing root. bind looks up all fifteen views beneath the root in
 * declaration order and returns a binding only when every lookup succeeds; the first missing one
 * stops the search and is named in the thrown exception. The instance holds only these final
 * references and never changes them.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.callavia.android.R;

/**
 * Holds the views of R.layout.fragment_manage_weather. The root is a ScrollView and clMain is
 * its content.
 */
public final class FragmentManageWeatherBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView; every other field is a descendant of it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bUpdate;

  /**
   * Looked up by id beneath the root, so it is a distinct view from getRoot().
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final EditText etZipcode;

  /**
   * Requires the view with this id to be a SwitchMaterial or a subclass; a plain switch widget
   * would fail the cast in bind.
   */
  @NonNull
  public final SwitchMaterial swLocation;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvConditions;

  @NonNull
  public final TextView tvCurrentTemp;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFeelsLike;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvHighLowTemp;

  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunset;

  @NonNull
  public final TextView tvUseCurrentLocation;

  /**
   * Private, so instances only come from bind with all sixteen arguments already checked as
   * non-null.
   */
  private FragmentManageWeatherBinding(@NonNull ScrollView rootView, @NonNull Button bUpdate,
      @NonNull ConstraintLayout clMain, @NonNull EditText etZipcode,
      @NonNull SwitchMaterial swLocation, @NonNull TextView tvCity, @NonNull TextView tvConditions,
      @NonNull TextView tvCurrentTemp, @NonNull TextView tvDescription,
      @NonNull TextView tvFeelsLike, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderDescription, @NonNull TextView tvHighLowTemp,
      @NonNull TextView tvSunrise, @NonNull TextView tvSunset,
      @NonNull TextView tvUseCurrentLocation) {
    this.rootView = rootView;
    this.bUpdate = bUpdate;
    this.clMain = clMain;
    this.etZipcode = etZipcode;
    this.swLocation = swLocation;
    this.tvCity = tvCity;
    this.tvConditions = tvConditions;
    this.tvCurrentTemp = tvCurrentTemp;
    this.tvDescription = tvDescription;
    this.tvFeelsLike = tvFeelsLike;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvHighLowTemp = tvHighLowTemp;
    this.tvSunrise = tvSunrise;
    this.tvSunset = tvSunset;
    this.tvUseCurrentLocation = tvUseCurrentLocation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the ScrollView root rather than parent, which bind needs for its
    // final cast.
    View root = inflater.inflate(R.layout.fragment_manage_weather, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break carries the id of the view that was not found
    // and skips building the binding.
    missingId: {
      id = R.id.bUpdate;
      // findChildViewById searches below the root but never the root itself, and the assignment
      // casts its result, so a view of another class with this id throws ClassCastException.
      Button bUpdate = ViewBindings.findChildViewById(rootView, id);
      if (bUpdate == null) {
        break missingId;
      }

      id = R.id.clMain;
      // Because the root itself is not searched, clMain has to be a descendant of the ScrollView
      // for this lookup to return it.
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.etZipcode;
      EditText etZipcode = ViewBindings.findChildViewById(rootView, id);
      if (etZipcode == null) {
        break missingId;
      }

      id = R.id.swLocation;
      // If this lookup fails, id holds the swLocation id and the remaining eleven TextView lookups
      // are skipped.
      SwitchMaterial swLocation = ViewBindings.findChildViewById(rootView, id);
      if (swLocation == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvConditions;
      TextView tvConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvConditions == null) {
        break missingId;
      }

      id = R.id.tvCurrentTemp;
      TextView tvCurrentTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTemp == null) {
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

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderDescription;
      TextView tvHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDescription == null) {
        break missingId;
      }

      id = R.id.tvHighLowTemp;
      TextView tvHighLowTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLowTemp == null) {
        break missingId;
      }

      id = R.id.tvSunrise;
      TextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tvSunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tvUseCurrentLocation;
      TextView tvUseCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCurrentLocation == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups pass; a root that is not a ViewGroup
      // already failed at the bUpdate lookup, while a ViewGroup of another type throws
      // ClassCastException here.
      return new FragmentManageWeatherBinding((ScrollView) rootView, bUpdate, clMain, etZipcode,
          swLocation, tvCity, tvConditions, tvCurrentTemp, tvDescription, tvFeelsLike, tvHeader,
          tvHeaderDescription, tvHighLowTemp, tvSunrise, tvSunset, tvUseCurrentLocation);
    }
    // For example, with no tvSunrise in the layout, the lookups from bUpdate through tvHighLowTemp
    // succeed, id is left at the tvSunrise id, and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
