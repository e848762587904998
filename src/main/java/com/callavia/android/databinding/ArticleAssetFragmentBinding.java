/*
 * Wraps an inflated article_asset_fragment layout and its one required child, the FrameLayout that
 * receives a fragment. inflate builds the layout and hands its root to bind, which either returns
 * a binding holding the root and frContainer or throws naming the missing ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.article_asset_fragment, an article row whose frContainer receives a
 * fragment.
 */
public final class ArticleAssetFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frContainer;

  private ArticleAssetFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frContainer) {
    this.rootView = rootView;
    this.frContainer = frContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleAssetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleAssetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned; attachToParent adds it to parent
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.article_asset_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleAssetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, a missing frContainer breaks straight to the error below with
    // id still set to it.
    missingId: {
      id = R.id.frContainer;
      FrameLayout frContainer = ViewBindings.findChildViewById(rootView, id);
      if (frContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top-level view is another type fails
      // here.
      return new ArticleAssetFragmentBinding((FrameLayout) rootView, frContainer);
    }
    // The numeric ID is turned back into its resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
