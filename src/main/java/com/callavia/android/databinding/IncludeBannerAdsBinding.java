/*
 * Binds the include_banner_ads layout. inflate creates the hierarchy, and bind finds three
 * required children by id and returns them alongside the ConstraintLayout root. Lookups run in the
 * order adView, frame_container, image_close_ads. The first one missing stops the search and is
 * named in the exception.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class IncludeBannerAdsBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; the cast in bind fixes its type as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageCloseAds;

  private IncludeBannerAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adView, @NonNull FrameLayout frameContainer,
      @NonNull ImageView imageCloseAds) {
    this.rootView = rootView;
    this.adView = adView;
    this.frameContainer = frameContainer;
    this.imageCloseAds = imageCloseAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBannerAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBannerAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, which bind needs. The
    // parent, if given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.include_banner_ads, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBannerAdsBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup fails, id keeps the failing id so the message after the block can name it.
    missingId: {
      id = R.id.adView;
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The resource name is frame_container while the field is frameContainer. Renaming the id in
      // the layout removes this R constant, so this line must change too.
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.image_close_ads;
      ImageView imageCloseAds = ViewBindings.findChildViewById(rootView, id);
      if (imageCloseAds == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new IncludeBannerAdsBinding((ConstraintLayout) rootView, adView, frameContainer,
          imageCloseAds);
    }
    // Reaching this point with image_close_ads absent means adView and frame_container were both
    // found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
