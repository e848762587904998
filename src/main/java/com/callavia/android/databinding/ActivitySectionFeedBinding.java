/*
 * Wraps the section feed layout, whose only exposed view is its ConstraintLayout root; inflate
 * creates the tree and bind wraps it without looking up any children.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.callavia.android.R;

/**
 * A view binding class for the layout file 'activity_section_feed.xml'
 */
public final class ActivitySectionFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySectionFeedBinding(@NonNull final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySectionFeedBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySectionFeedBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false returns the layout root itself; when attachToParent is true the root is added
    // to parent afterwards, so parent must then be non-null.
    final View root = inflater.inflate(R.layout.activity_section_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySectionFeedBinding bind(@NonNull final View rootView) {
    // With no child lookups, a null root is the only input checked before the cast, and the cast
    // fails with ClassCastException for a root of another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySectionFeedBinding((ConstraintLayout) rootView);
  }
}
