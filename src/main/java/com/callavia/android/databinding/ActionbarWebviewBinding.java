/*
 * Gives typed access to the web view action bar, whose root is a RelativeLayout holding close,
 * share, logo, action and back icons. inflate always inflates unattached, optionally adds the root
 * to the parent, and then calls bind. bind looks up the five children in a fixed order and either
 * returns the binding or throws, naming the first id it could not find.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ActionbarWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final ImageView imgHeaderLogo;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivBackImgTop;

  private ActionbarWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icClose,
      @NonNull ImageView icShare, @NonNull ImageView imgHeaderLogo, @NonNull ImageView ivAction,
      @NonNull ImageView ivBackImgTop) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.icShare = icShare;
    this.imgHeaderLogo = imgHeaderLogo;
    this.ivAction = ivAction;
    this.ivBackImgTop = ivBackImgTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; when requested, the root is added
    // to the parent explicitly.
    View root = inflater.inflate(R.layout.actionbar_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarWebviewBinding bind(@NonNull View rootView) {
    // Always set to the id about to be looked up, so the error path reports the correct one.
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw below.
    missingId: {
      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ic_share;
      ImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.img_header_logo;
      ImageView imgHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgHeaderLogo == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivBackImgTop;
      ImageView ivBackImgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackImgTop == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActionbarWebviewBinding((RelativeLayout) rootView, icClose, icShare, imgHeaderLogo,
          ivAction, ivBackImgTop);
    }
    // Builds the exception message from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
