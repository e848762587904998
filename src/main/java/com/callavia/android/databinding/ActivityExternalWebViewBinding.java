/*
 * Builds typed references for the external web view layout, whose root is a RelativeLayout. bind
 * finds the restricted and banner ad includes and the WebView by id. It wraps the two includes in
 * their own bindings and fails with the first missing id's resource name.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ActivityExternalWebViewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutRestrictedBinding clRestricted;

  @NonNull
  public final IncludeBannerAdsBinding includeAd;

  @NonNull
  public final WebView webView;

  /**
   * The constructor is private, so it is reached only from bind with all three children found.
   */
  private ActivityExternalWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutRestrictedBinding clRestricted, @NonNull IncludeBannerAdsBinding includeAd,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.clRestricted = clRestricted;
    this.includeAd = includeAd;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. The parent then only shapes the layout parameters until
    // the optional addView below.
    View root = inflater.inflate(R.layout.activity_external_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalWebViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The included restricted layout is found as a plain View, then handed to its own binding.
      id = R.id.clRestricted;
      View clRestricted = ViewBindings.findChildViewById(rootView, id);
      if (clRestricted == null) {
        break missingId;
      }
      // LayoutRestrictedBinding.bind checks the included layout's children itself. A problem there
      // raises its own error before include_ad is looked at.
      LayoutRestrictedBinding binding_clRestricted = LayoutRestrictedBinding.bind(clRestricted);

      id = R.id.include_ad;
      View includeAd = ViewBindings.findChildViewById(rootView, id);
      if (includeAd == null) {
        break missingId;
      }
      IncludeBannerAdsBinding binding_includeAd = IncludeBannerAdsBinding.bind(includeAd);

      // The WebView is the last lookup. Its absence is reported only when both includes were
      // present.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once every child is found.
      return new ActivityExternalWebViewBinding((RelativeLayout) rootView, binding_clRestricted,
          binding_includeAd, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
