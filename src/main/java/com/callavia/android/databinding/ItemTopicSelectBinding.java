/*
 * Exposes the add button and topic text of R.layout.item_topic_select, with a ConstraintLayout
 * root. The inflate overloads always inflate without attaching, optionally add the root to the
 * given parent, then delegate to bind. bind finds bAdd and tvTopic below the root and throws a
 * NullPointerException naming the first absent ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.item_topic_select. tvTopic is a direct child of the ConstraintLayout
 * root, so its layout params are ConstraintLayout.LayoutParams.
 */
public final class ItemTopicSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bAdd;

  @NonNull
  public final TextView tvTopic;

  private ItemTopicSelectBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton bAdd,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.bAdd = bAdd;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets its LayoutParams apply to the root without adding
    // it twice when attachToParent is true.
    View root = inflater.inflate(R.layout.item_topic_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bAdd;
      AppCompatButton bAdd = ViewBindings.findChildViewById(rootView, id);
      if (bAdd == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      return new ItemTopicSelectBinding((ConstraintLayout) rootView, bAdd, tvTopic);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
