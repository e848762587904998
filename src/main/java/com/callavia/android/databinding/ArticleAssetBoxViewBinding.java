/*
 * Holds the root LinearLayout of the article_asset_box_view layout and five child views, including
 * a nested LinearLayout and a WebView, in final fields. Either inflate overload inflates the
 * layout and passes it to bind, which resolves every child by id and throws if one is absent, so a
 * returned instance never has a null view.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ArticleAssetBoxViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLeftDrawable;

  @NonNull
  public final LinearLayout linearParent;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final WebView webView;

  private ArticleAssetBoxViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageLeftDrawable, @NonNull LinearLayout linearParent,
      @NonNull TextView textContent, @NonNull TextView textLabel, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageLeftDrawable = imageLeftDrawable;
    this.linearParent = linearParent;
    this.textContent = textContent;
    this.textLabel = textLabel;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleAssetBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleAssetBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root is added to it on the
    // next line only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.article_asset_box_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleAssetBoxViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups follow the order image_left_drawable, linear_parent, text_content, text_label,
    // webView; the first absent one ends the block, so later ids are not checked and never named
    // in the error.
    missingId: {
      id = R.id.image_left_drawable;
      ImageView imageLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imageLeftDrawable == null) {
        break missingId;
      }

      id = R.id.linear_parent;
      LinearLayout linearParent = ViewBindings.findChildViewById(rootView, id);
      if (linearParent == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other type throws ClassCastException
      // here.
      return new ArticleAssetBoxViewBinding((LinearLayout) rootView, imageLeftDrawable,
          linearParent, textContent, textLabel, webView);
    }
    // Reports the absence as a NullPointerException carrying the view's resource name instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
