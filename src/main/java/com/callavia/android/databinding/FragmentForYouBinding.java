/*
 * Binds a layout whose root is a ConstraintLayout holding a Button, a LinearLayout, a ProgressBar,
 * two RecyclerViews and three TextViews. The inflate overloads inflate the layout and hand its
 * root to bind, which also works on an existing root. bind exposes the root twice, as getRoot()
 * and as clMain, and resolves the other eight views by id, throwing on the first one it cannot
 * find.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.fragment_for_you. clMain is the root; llPlaceholder holds the
 * header, the sun glyph and bSelect.
 */
public final class FragmentForYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSelect;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final LinearLayout llPlaceholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvForYou;

  @NonNull
  public final RecyclerView rvTopStories;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSun;

  private FragmentForYouBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSelect,
      @NonNull ConstraintLayout clMain, @NonNull LinearLayout llPlaceholder,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvForYou,
      @NonNull RecyclerView rvTopStories, @NonNull TextView tvDescription,
      @NonNull TextView tvHeader, @NonNull TextView tvSun) {
    this.rootView = rootView;
    this.bSelect = bSelect;
    this.clMain = clMain;
    this.llPlaceholder = llPlaceholder;
    this.progressBar = progressBar;
    this.rvForYou = rvForYou;
    this.rvTopStories = rvTopStories;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
    this.tvSun = tvSun;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the ConstraintLayout root rather than parent, so bind receives
    // the view it casts.
    View root = inflater.inflate(R.layout.fragment_for_you, parent, false);
    // Requires a non-null parent when true, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForYouBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break carries the id of the view that was not found.
    missingId: {
      id = R.id.bSelect;
      Button bSelect = ViewBindings.findChildViewById(rootView, id);
      if (bSelect == null) {
        break missingId;
      }

      // clMain comes from a cast of the root instead of a lookup, because findChildViewById only
      // searches below the root; since this cast follows the bSelect lookup, a ViewGroup root of
      // another type throws ClassCastException here before the remaining ids are checked.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.llPlaceholder;
      // The search descends through every level under the root, so the views are found whichever
      // container in the layout holds them.
      LinearLayout llPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceholder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvForYou;
      RecyclerView rvForYou = ViewBindings.findChildViewById(rootView, id);
      if (rvForYou == null) {
        break missingId;
      }

      id = R.id.rvTopStories;
      RecyclerView rvTopStories = ViewBindings.findChildViewById(rootView, id);
      if (rvTopStories == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSun;
      TextView tvSun = ViewBindings.findChildViewById(rootView, id);
      if (tvSun == null) {
        break missingId;
      }

      // The root cast repeats the one made for clMain, so the rootView and clMain arguments are
      // the same reference.
      return new FragmentForYouBinding((ConstraintLayout) rootView, bSelect, clMain, llPlaceholder,
          progressBar, rvForYou, rvTopStories, tvDescription, tvHeader, tvSun);
    }
    // Reached only through a break, after which id names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
