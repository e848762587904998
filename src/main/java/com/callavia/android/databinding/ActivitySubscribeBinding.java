/*
 * Exposes the subscription screen's views as typed fields under a NestedScrollView root: a
 * ConstraintLayout, five check icons paired with five check labels, a title and description, a
 * progress bar and a RecyclerView of price plans. Inflation builds the tree detached, optionally
 * attaches it to a parent, and always finishes in bind, which looks the fifteen views up one by
 * one in a fixed order. The first absent view aborts construction with a NullPointerException
 * naming its id, so any binding that exists has every field set.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
 * A view binding class for the layout file 'activity_subscribe.xml'
 */
public final class ActivitySubscribeBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, not a ConstraintLayout; getRoot returns it with this type and
   * bind casts to it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final ImageView ivCheck3;

  @NonNull
  public final ImageView ivCheck4;

  @NonNull
  public final ImageView ivCheck5;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvPricePlans;

  @NonNull
  public final TextView tvCheck1;

  @NonNull
  public final TextView tvCheck2;

  @NonNull
  public final TextView tvCheck3;

  @NonNull
  public final TextView tvCheck4;

  @NonNull
  public final TextView tvCheck5;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivitySubscribeBinding(@NonNull final NestedScrollView rootView,
      @NonNull final ConstraintLayout clMain, @NonNull final ImageView ivCheck1,
      @NonNull final ImageView ivCheck2, @NonNull final ImageView ivCheck3,
      @NonNull final ImageView ivCheck4, @NonNull final ImageView ivCheck5,
      @NonNull final ProgressBar progressBar, @NonNull final RecyclerView rvPricePlans,
      @NonNull final TextView tvCheck1, @NonNull final TextView tvCheck2,
      @NonNull final TextView tvCheck3, @NonNull final TextView tvCheck4,
      @NonNull final TextView tvCheck5, @NonNull final TextView tvDescription,
      @NonNull final TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivCheck3 = ivCheck3;
    this.ivCheck4 = ivCheck4;
    this.ivCheck5 = ivCheck5;
    this.progressBar = progressBar;
    this.rvPricePlans = rvPricePlans;
    this.tvCheck1 = tvCheck1;
    this.tvCheck2 = tvCheck2;
    this.tvCheck3 = tvCheck3;
    this.tvCheck4 = tvCheck4;
    this.tvCheck5 = tvCheck5;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent the root comes back unattached, and the caller decides where to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent still lets the root's layout attributes be read against it, while false keeps
    // the returned view the layout root so bind receives it.
    final View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull final View rootView) {
    // id is reassigned before each lookup, so after a break it identifies the first missing view;
    // for example, if tvCheck3 is absent, the lookups of tvCheck4 and later never run and the
    // message names tvCheck3.
    int id;
    missingId: {
      id = R.id.clMain;
      // findChildViewById returns a generic type inferred here as ConstraintLayout, so a view with
      // this id but another type fails with ClassCastException at this assignment rather than
      // through missingId.
      final ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.ivCheck1;
      final ImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1 == null) {
        break missingId;
      }

      id = R.id.ivCheck2;
      final ImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2 == null) {
        break missingId;
      }

      id = R.id.ivCheck3;
      final ImageView ivCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck3 == null) {
        break missingId;
      }

      id = R.id.ivCheck4;
      final ImageView ivCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck4 == null) {
        break missingId;
      }

      id = R.id.ivCheck5;
      final ImageView ivCheck5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck5 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvPricePlans;
      final RecyclerView rvPricePlans = ViewBindings.findChildViewById(rootView, id);
      if (rvPricePlans == null) {
        break missingId;
      }

      id = R.id.tvCheck1;
      final TextView tvCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck1 == null) {
        break missingId;
      }

      id = R.id.tvCheck2;
      final TextView tvCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck2 == null) {
        break missingId;
      }

      id = R.id.tvCheck3;
      final TextView tvCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck3 == null) {
        break missingId;
      }

      id = R.id.tvCheck4;
      final TextView tvCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck4 == null) {
        break missingId;
      }

      id = R.id.tvCheck5;
      final TextView tvCheck5 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck5 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      final TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, since many share a type and a
      // swap would compile while binding the wrong view.
      return new ActivitySubscribeBinding((NestedScrollView) rootView, clMain, ivCheck1, ivCheck2,
          ivCheck3, ivCheck4, ivCheck5, progressBar, rvPricePlans, tvCheck1, tvCheck2, tvCheck3,
          tvCheck4, tvCheck5, tvDescription, tvTitle);
    }
    // Reached only via break; getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
