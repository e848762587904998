/*
 * Holds references to a layout whose root is a NestedScrollView containing a ConstraintLayout, two
 * RecyclerViews, a CheckBox, an ImageView and five TextViews, each exposed as a final field. Both
 * inflate overloads inflate the layout and pass its root to bind, and bind can also be called on a
 * root that already exists. bind looks up all ten views beneath the root in the order the fields
 * are declared and constructs the binding only when every one is found; otherwise it throws,
 * naming the first missing id. The binding keeps no other state, so its fields stay fixed for its
 * lifetime.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Holds the views of R.layout.fragment_favorites. The root is a NestedScrollView and clMain
 * is its content.
 */
public final class FragmentFavoritesBinding implements ViewBinding {
  /**
   * The scrolling root passed to bind, which getRoot returns typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox cbSlider;

  /**
   * Found by id lookup beneath the root, so it is a different view from getRoot().
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final RecyclerView rvAvailable;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final TextView tvAvailableHeader;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvHeadlines;

  @NonNull
  public final TextView tvSelectedHeader;

  /**
   * Private, so each instance comes from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentFavoritesBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox cbSlider,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivHome,
      @NonNull RecyclerView rvAvailable, @NonNull RecyclerView rvSelected,
      @NonNull TextView tvAvailableHeader, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderDescription, @NonNull TextView tvHeadlines,
      @NonNull TextView tvSelectedHeader) {
    this.rootView = rootView;
    this.cbSlider = cbSlider;
    this.clMain = clMain;
    this.ivHome = ivHome;
    this.rvAvailable = rvAvailable;
    this.rvSelected = rvSelected;
    this.tvAvailableHeader = tvAvailableHeader;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvHeadlines = tvHeadlines;
    this.tvSelectedHeader = tvSelectedHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is a detached root without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the NestedScrollView itself; a true flag here would
    // return parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the lookup that failed, skipping the constructor
    // and reaching the exception below.
    missingId: {
      id = R.id.cbSlider;
      // findChildViewById searches the descendants of rootView but not rootView itself, and its
      // result is cast to the local's type, so a view with this id of another class throws
      // ClassCastException here.
      CheckBox cbSlider = ViewBindings.findChildViewById(rootView, id);
      if (cbSlider == null) {
        break missingId;
      }

      id = R.id.clMain;
      // Because the search skips the root itself, clMain has to sit below the NestedScrollView for
      // this lookup to succeed.
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.rvAvailable;
      RecyclerView rvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailable == null) {
        break missingId;
      }

      id = R.id.rvSelected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.tvAvailableHeader;
      TextView tvAvailableHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableHeader == null) {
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

      id = R.id.tvHeadlines;
      TextView tvHeadlines = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadlines == null) {
        break missingId;
      }

      id = R.id.tvSelectedHeader;
      TextView tvSelectedHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedHeader == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed; a root that is not a ViewGroup fails
      // earlier, at the cbSlider lookup, while a ViewGroup of another type throws
      // ClassCastException here.
      return new FragmentFavoritesBinding((NestedScrollView) rootView, cbSlider, clMain, ivHome,
          rvAvailable, rvSelected, tvAvailableHeader, tvHeader, tvHeaderDescription, tvHeadlines,
          tvSelectedHeader);
    }
    // If no view has id tvHeadlines, the lookups for cbSlider through tvHeaderDescription succeed,
    // id is left at the tvHeadlines id, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
