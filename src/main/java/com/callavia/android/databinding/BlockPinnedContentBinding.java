/*
 * Holds the root ConstraintLayout of the block_pinned_content layout with a RelativeLayout, a
 * RecyclerView and a TextView, found by id in bind. clMain is not looked up: it is the root
 * itself, so clMain and the result of getRoot are the same object. Both inflate overloads end in
 * bind, which throws if any looked-up view is missing.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class BlockPinnedContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RecyclerView rvPinned;

  @NonNull
  public final TextView tvTitle;

  private BlockPinnedContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adView, @NonNull ConstraintLayout clMain,
      @NonNull RecyclerView rvPinned, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.clMain = clMain;
    this.rvPinned = rvPinned;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockPinnedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockPinnedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here; the root is added to it afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.block_pinned_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockPinnedContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only ad_view, rv_pinned and tv_title are checked by id, in that order; the first absent one
    // is reported.
    missingId: {
      id = R.id.ad_view;
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Taken from the root rather than by id, so it needs no null check; the cast runs after
      // ad_view is found, so a root that is not a ConstraintLayout fails here with
      // ClassCastException before rv_pinned is looked up.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.rv_pinned;
      RecyclerView rvPinned = ViewBindings.findChildViewById(rootView, id);
      if (rvPinned == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BlockPinnedContentBinding((ConstraintLayout) rootView, adView, clMain, rvPinned,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
