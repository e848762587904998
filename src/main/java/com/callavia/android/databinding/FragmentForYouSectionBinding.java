/*
 * Binds a small layout whose ConstraintLayout root contains a ProgressBar, a RecyclerView and a
 * TextView. inflate builds the view tree and forwards its root to bind. bind casts the root once
 * for clMain, looks up the three children by id, and throws with the missing id's name if any of
 * them is absent.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * A view binding class for the layout file 'fragment_for_you_section.xml'. clMain is the
 * root.
 */
public final class FragmentForYouSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvSection;

  @NonNull
  public final TextView tvTitle;

  private FragmentForYouSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvSection, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.progressBar = progressBar;
    this.rvSection = rvSection;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForYouSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForYouSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_for_you_section, parent, false);
    // parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForYouSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes any lookup, so a root that is not a ConstraintLayout fails at once with
      // ClassCastException rather than with a missing-id error; clMain is taken from the root
      // because the child search never examines the root itself.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // Every break below follows an assignment to id, so the message code always reads a set
      // value.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSection;
      RecyclerView rvSection = ViewBindings.findChildViewById(rootView, id);
      if (rvSection == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentForYouSectionBinding((ConstraintLayout) rootView, clMain, progressBar,
          rvSection, tvTitle);
    }
    // For example, a layout without tvTitle passes the first two lookups and leaves id at the
    // tvTitle id, whose full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
