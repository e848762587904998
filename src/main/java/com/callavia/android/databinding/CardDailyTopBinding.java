/*
 * Wraps an inflated card_daily_top layout: a ConstraintLayout with a thumbnail, a play icon and a
 * title. inflate builds the layout and hands its root to bind, which finds the three children in
 * order and either returns a binding holding them or throws naming the first one missing.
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

import com.callavia.android.R;

/**
 * A view binding class for the layout file 'card_daily_top.xml'
 */
public final class CardDailyTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivPlay and ivThumb are separate ImageViews, so the play icon can be shown or hidden without
   * touching the thumbnail.
   */
  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView titleTextView;

  private CardDailyTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivThumb, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDailyTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDailyTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned; with attachToParent it is added to
    // parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.card_daily_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDailyTopBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id before its lookup, so a break leaves id on the view that was not found.
    missingId: {
      // ivPlay is checked first: a layout missing both image views reports ivPlay.
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another top-level type fails here with
      // a ClassCastException.
      return new CardDailyTopBinding((ConstraintLayout) rootView, ivPlay, ivThumb, titleTextView);
    }
    // getResourceName gives the missing view's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
