/*
 * Holds the root LinearLayout of the article_asset_text layout with two TextViews and a WebView in
 * final fields. inflate produces the root and bind fills the fields by id lookup; bind either
 * returns a fully populated instance or throws, so none of the fields is ever null.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ArticleAssetTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textLabelBold;

  @NonNull
  public final WebView webView;

  private ArticleAssetTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textLabel,
      @NonNull TextView textLabelBold, @NonNull WebView webView) {
    this.rootView = rootView;
    this.textLabel = textLabel;
    this.textLabelBold = textLabelBold;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleAssetTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleAssetTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so only layout params come from parent; a true flag with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.article_asset_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleAssetTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is text_label, text_label_bold, webView; for example, with only webView missing, both
    // labels are found and the error names webView.
    missingId: {
      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_label_bold;
      TextView textLabelBold = ViewBindings.findChildViewById(rootView, id);
      if (textLabelBold == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a LinearLayout.
      return new ArticleAssetTextBinding((LinearLayout) rootView, textLabel, textLabelBold,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
