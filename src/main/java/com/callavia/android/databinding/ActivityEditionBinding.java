/*
 * Builds typed references to the six child views of the edition layout. The inflate methods create
 * the layout and pass its root to bind. bind finds each child by id in turn, stops at the first
 * one missing, and reports that one by resource name. Otherwise it builds the binding through the
 * private constructor.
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
import com.callavia.android.utilities.TopCropImageView;

public final class ActivityEditionBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopCropImageView ivThumbnail;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTopView;

  @NonNull
  public final TextView tvEditionDate;

  @NonNull
  public final TextView tvRecentEdition;

  @NonNull
  public final TextView tvTodayEdition;

  /**
   * The constructor is private, so the only way to get an instance is through bind with all six
   * children present.
   */
  private ActivityEditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopCropImageView ivThumbnail, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTopView, @NonNull TextView tvEditionDate,
      @NonNull TextView tvRecentEdition, @NonNull TextView tvTodayEdition) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.recyclerView = recyclerView;
    this.rlTopView = rlTopView;
    this.tvEditionDate = tvEditionDate;
    this.tvRecentEdition = tvRecentEdition;
    this.tvTodayEdition = tvTodayEdition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching.
   */
  @NonNull
  public static ActivityEditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated without attaching. The root is added to parent afterwards only
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityEditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order fixes which id is reported. If iv_thumbnail and rl_top_view are both missing,
   * the message names iv_thumbnail.
   */
  @NonNull
  public static ActivityEditionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      // The generic result of findChildViewById is cast at this assignment. A view of another type
      // under this id throws ClassCastException instead of the missing-view error.
      TopCropImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_top_view;
      RelativeLayout rlTopView = ViewBindings.findChildViewById(rootView, id);
      if (rlTopView == null) {
        break missingId;
      }

      id = R.id.tv_edition_date;
      TextView tvEditionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEditionDate == null) {
        break missingId;
      }

      id = R.id.tv_recent_edition;
      TextView tvRecentEdition = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentEdition == null) {
        break missingId;
      }

      id = R.id.tv_today_edition;
      TextView tvTodayEdition = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayEdition == null) {
        break missingId;
      }

      // Like the children, the root is cast at use. A root that is not a ConstraintLayout fails
      // here, after all the lookups have succeeded.
      return new ActivityEditionBinding((ConstraintLayout) rootView, ivThumbnail, recyclerView,
          rlTopView, tvEditionDate, tvRecentEdition, tvTodayEdition);
    }
    // This is reached only by a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
