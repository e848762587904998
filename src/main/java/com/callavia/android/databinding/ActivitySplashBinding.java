/*
 * Gives typed access to the splash layout's ad image and progress bar. The inflate overloads build
 * the tree without attaching it, optionally add it to a parent, then pass the root to bind. bind
 * resolves both children in order and fails fast with the first missing id. The one-argument
 * inflate has no parent, so its root comes back unattached.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * A view binding class for the layout file 'activity_splash.xml'
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSplashAd;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySplashBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView ivSplashAd, @NonNull final ProgressBar progressBar) {
    this.rootView = rootView;
    this.ivSplashAd = ivSplashAd;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned view the layout root, not parent; attaching to parent happens next
    // and needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull final View rootView) {
    int id;
    // On the first null lookup the block is left with id still set to that view's id, so the
    // exception names iv_splash_ad if the image is absent, even when the progress bar is also
    // absent.
    missingId: {
      id = R.id.iv_splash_ad;
      final ImageView ivSplashAd = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashAd == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, ivSplashAd, progressBar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
