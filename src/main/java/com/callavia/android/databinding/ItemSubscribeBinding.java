/*
 * Binds the single product button of R.layout.item_subscribe, whose root is a FrameLayout. inflate
 * builds the tree, and bind either returns a binding holding the root and bProduct or throws a
 * NullPointerException naming the absent ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * A view binding class for the layout file 'item_subscribe.xml'
 */
public final class ItemSubscribeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bProduct;

  private ItemSubscribeBinding(@NonNull FrameLayout rootView, @NonNull Button bProduct) {
    this.rootView = rootView;
    this.bProduct = bProduct;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to parent by hand, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bProduct;
      // The lookup is generic, so a view with this ID that is not a Button fails with
      // ClassCastException at this assignment rather than returning null.
      Button bProduct = ViewBindings.findChildViewById(rootView, id);
      if (bProduct == null) {
        break missingId;
      }

      return new ItemSubscribeBinding((FrameLayout) rootView, bProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
