/*
 * Wraps the onboarding layout so callers get typed references to its fragment container and
 * progress bar. Either inflate overload builds the view tree and passes its root to bind, which
 * finds each required child and either returns a binding or throws naming the first missing id.
 * bind can also be called on a tree that was inflated elsewhere, but its root must be a
 * ConstraintLayout because bind casts it.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * A view binding class for the layout file 'activity_onboarding.xml'
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView frContainer;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityOnboardingBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FragmentContainerView frContainer, @NonNull final ProgressBar progressBar) {
    this.rootView = rootView;
    this.frContainer = frContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is what bind needs; attaching is done separately below.
    final View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull final View rootView) {
    int id;
    // id always holds the last id tried, so after a break the message names the view that failed,
    // for example a resource name ending in id/progressBar when the progress bar is absent.
    missingId: {
      id = R.id.frContainer;
      final FragmentContainerView frContainer = ViewBindings.findChildViewById(rootView, id);
      if (frContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, frContainer, progressBar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
