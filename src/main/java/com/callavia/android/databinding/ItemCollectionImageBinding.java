/*
 * Binds the item_collection_image layout to five typed fields plus its ConstraintLayout root.
 * inflate builds the hierarchy and hands the root to bind. bind resolves ibShare, ivInfo, ivThumb,
 * tvContent and vPlaceholder in that order and constructs the binding only when all five exist.
 * ivThumb is typed as ZoomageView, so the layout element with that id must be that class or a
 * subclass.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jsibbold.zoomage.ZoomageView;
import com.callavia.android.R;

public final class ItemCollectionImageBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibShare;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ZoomageView ivThumb;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View vPlaceholder;

  /**
   * Only bind calls this, so no field can be stored as null.
   */
  private ItemCollectionImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibShare, @NonNull ImageView ivInfo, @NonNull ZoomageView ivThumb,
      @NonNull TextView tvContent, @NonNull View vPlaceholder) {
    this.rootView = rootView;
    this.ibShare = ibShare;
    this.ivInfo = ivInfo;
    this.ivThumb = ivThumb;
    this.tvContent = tvContent;
    this.vPlaceholder = vPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root is detached and has no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the item's own root. A parent here only shapes its
    // LayoutParams, which matters for rows sized against a list container.
    View root = inflater.inflate(R.layout.item_collection_image, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionImageBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed, which the code after the block turns into a
    // resource name.
    missingId: {
      id = R.id.ibShare;
      ImageButton ibShare = ViewBindings.findChildViewById(rootView, id);
      if (ibShare == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      // findChildViewById is generic, so the narrowing to ZoomageView happens at this assignment.
      // A plain ImageView with this id would throw ClassCastException here, not the missing-view
      // exception.
      ZoomageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.vPlaceholder;
      // Typed only as View, so any view class with this id satisfies the lookup.
      View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceholder == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemCollectionImageBinding((ConstraintLayout) rootView, ibShare, ivInfo, ivThumb,
          tvContent, vPlaceholder);
    }
    // For example, when ibShare and ivInfo are found but ivThumb is not, this names ivThumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
