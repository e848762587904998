/*
 * Holds the root LinearLayout of the article_asset_image layout together with an ImageView and a
 * TextView. Inflating goes through bind, which looks up both children by id and throws if either
 * is absent, so both public fields are always set.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ArticleAssetImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageArticle;

  @NonNull
  public final TextView textContent;

  private ArticleAssetImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageArticle, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.imageArticle = imageArticle;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleAssetImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleAssetImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but left unattached; attaching only happens when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.article_asset_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleAssetImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // image_article is checked before text_content, so if both are missing the exception names
    // image_article; text_content is looked up only after image_article is found.
    missingId: {
      id = R.id.image_article;
      ImageView imageArticle = ViewBindings.findChildViewById(rootView, id);
      if (imageArticle == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // A root passed to bind that is not a LinearLayout fails this cast with ClassCastException.
      return new ArticleAssetImageBinding((LinearLayout) rootView, imageArticle, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
