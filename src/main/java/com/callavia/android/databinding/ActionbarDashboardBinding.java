/*
 * Gives typed access to the dashboard action bar views: a back icon, a bookmark icon, a logo, a
 * share icon and a text-size label. inflate inflates the layout and hands the root to bind, which
 * looks up each child by id in declaration order. bind returns a binding only when all five are
 * found; otherwise it throws a NullPointerException naming the first missing id.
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

public final class ActionbarDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackImgTop;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvTextSize;

  private ActionbarDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackImgTop, @NonNull ImageView ivBookmark, @NonNull ImageView ivLogo,
      @NonNull ImageView ivShare, @NonNull TextView tvTextSize) {
    this.rootView = rootView;
    this.ivBackImgTop = ivBackImgTop;
    this.ivBookmark = ivBookmark;
    this.ivLogo = ivLogo;
    this.ivShare = ivShare;
    this.tvTextSize = tvTextSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, which bind needs;
    // attachment is done just below when requested.
    View root = inflater.inflate(R.layout.actionbar_dashboard, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarDashboardBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path below can report which id failed.
    int id;
    // Any break leaves this block before the return and falls through to the exception.
    missingId: {
      id = R.id.ivBackImgTop;
      ImageView ivBackImgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackImgTop == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvTextSize;
      TextView tvTextSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSize == null) {
        break missingId;
      }

      // Reached only after all five lookups have found a view.
      return new ActionbarDashboardBinding((ConstraintLayout) rootView, ivBackImgTop, ivBookmark,
          ivLogo, ivShare, tvTextSize);
    }
    // Reports the failing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
