/*
 * Wraps an inflated article_collection_holder layout: a LinearLayout root holding a title and the
 * container for a fragment. inflate builds the layout and passes its root to bind, which looks up
 * the two required children in order and either returns a binding or throws naming the first one
 * missing.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.article_collection_holder: a title above fcCollection, the container
 * the collection slider fragment is put into.
 */
public final class ArticleCollectionHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FragmentContainerView, so the host can place a fragment into it by its ID.
   */
  @NonNull
  public final FragmentContainerView fcCollection;

  @NonNull
  public final TextView tvTitle;

  private ArticleCollectionHolderBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fcCollection, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fcCollection = fcCollection;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCollectionHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCollectionHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned; with attachToParent it is added to parent
    // afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.article_collection_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCollectionHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fcCollection is checked before tvTitle, so when both are missing the error names
      // fcCollection.
      id = R.id.fcCollection;
      FragmentContainerView fcCollection = ViewBindings.findChildViewById(rootView, id);
      if (fcCollection == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another top-level type fails here with a
      // ClassCastException.
      return new ArticleCollectionHolderBinding((LinearLayout) rootView, fcCollection, tvTitle);
    }
    // id still holds the ID whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
