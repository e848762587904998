/*
 * Binds the item_for_you layout, exposing a RecyclerView, two TextViews and a plain View alongside
 * the ConstraintLayout root. inflate creates the hierarchy and hands it to bind. bind requires all
 * four children and names the first absent one in its exception. No adapter or layout manager is
 * set on rvSection here.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ItemForYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only located, not configured. Its contents depend entirely on what the caller attaches to it.
   */
  @NonNull
  public final RecyclerView rvSection;

  @NonNull
  public final TextView tvSeeMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vAccent;

  private ItemForYouBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvSection,
      @NonNull TextView tvSeeMore, @NonNull TextView tvTitle, @NonNull View vAccent) {
    this.rootView = rootView;
    this.rvSection = rvSection;
    this.tvSeeMore = tvSeeMore;
    this.tvTitle = tvTitle;
    this.vAccent = vAccent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the item root. The parent, when given, only sets its
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_for_you, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForYouBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rvSection, tvSeeMore, tvTitle, vAccent. The first null breaks out with id still
    // naming it.
    missingId: {
      id = R.id.rvSection;
      RecyclerView rvSection = ViewBindings.findChildViewById(rootView, id);
      if (rvSection == null) {
        break missingId;
      }

      id = R.id.tvSeeMore;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAccent;
      // Declared as View, so any view class carrying this id is accepted.
      View vAccent = ViewBindings.findChildViewById(rootView, id);
      if (vAccent == null) {
        break missingId;
      }

      // ClassCastException if the root element is not a ConstraintLayout.
      return new ItemForYouBinding((ConstraintLayout) rootView, rvSection, tvSeeMore, tvTitle,
          vAccent);
    }
    // For example, with rvSection found but tvSeeMore absent, the message names tvSeeMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
