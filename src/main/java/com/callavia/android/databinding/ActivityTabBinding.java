/*
 * Binds the tabbed main screen: a fragment container, a tab layout with a ViewPager, an audio bar
 * with thumbnail, title, play and next controls, a live-video label, and a banner ad area that is
 * an included layout with its own binding. inflate creates the detached tree and passes its root
 * to bind, which resolves the views in a fixed order and throws on the first one missing. The
 * included ad section is bound by delegating to IncludeBannerAdsBinding, so its children are
 * resolved through that class rather than here.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.callavia.android.R;

/**
 * A view binding class for the layout file 'activity_tab.xml'
 */
public final class ActivityTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView frMain;

  /**
   * Holds a nested binding, not a view; the included layout's views are reached through it.
   */
  @NonNull
  public final IncludeBannerAdsBinding includeAd;

  @NonNull
  public final ImageView ivAudioNext;

  /**
   * Typed as AppCompatImageView, so the view with this id must be one or a subclass, otherwise
   * bind fails with a cast error.
   */
  @NonNull
  public final AppCompatImageView ivAudioPlay;

  @NonNull
  public final ImageView ivAudioThumb;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvLiveVideo;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTabBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FragmentContainerView frMain, @NonNull final IncludeBannerAdsBinding includeAd,
      @NonNull final ImageView ivAudioNext, @NonNull final AppCompatImageView ivAudioPlay,
      @NonNull final ImageView ivAudioThumb, @NonNull final RelativeLayout rlAudio,
      @NonNull final TabLayout tabLayout, @NonNull final TextView tvAudioTitle,
      @NonNull final TextView tvLiveVideo, @NonNull final ViewPager viewPager) {
    this.rootView = rootView;
    this.frMain = frMain;
    this.includeAd = includeAd;
    this.ivAudioNext = ivAudioNext;
    this.ivAudioPlay = ivAudioPlay;
    this.ivAudioThumb = ivAudioThumb;
    this.rlAudio = rlAudio;
    this.tabLayout = tabLayout;
    this.tvAudioTitle = tvAudioTitle;
    this.tvLiveVideo = tvLiveVideo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false returns the layout root instead of parent; when attachToParent is true the root is
    // added below, and parent must then be non-null.
    final View root = inflater.inflate(R.layout.activity_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabBinding bind(@NonNull final View rootView) {
    int id;
    // Each break leaves id at the lookup that just failed, so the thrown message names that view,
    // for example tabLayout when it is the first one absent.
    missingId: {
      id = R.id.frMain;
      final FragmentContainerView frMain = ViewBindings.findChildViewById(rootView, id);
      if (frMain == null) {
        break missingId;
      }

      id = R.id.include_ad;
      // The include's root is looked up as a plain View because its type belongs to the included
      // layout; only its presence is checked here.
      final View includeAd = ViewBindings.findChildViewById(rootView, id);
      if (includeAd == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly and does not pass through
      // missingId, so the message below never covers it.
      final IncludeBannerAdsBinding binding_includeAd = IncludeBannerAdsBinding.bind(includeAd);

      id = R.id.ivAudioNext;
      final ImageView ivAudioNext = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioNext == null) {
        break missingId;
      }

      id = R.id.ivAudioPlay;
      final AppCompatImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      id = R.id.ivAudioThumb;
      final ImageView ivAudioThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioThumb == null) {
        break missingId;
      }

      id = R.id.rlAudio;
      final RelativeLayout rlAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlAudio == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvAudioTitle;
      final TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tvLiveVideo;
      final TextView tvLiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveVideo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTabBinding((ConstraintLayout) rootView, frMain, binding_includeAd,
          ivAudioNext, ivAudioPlay, ivAudioThumb, rlAudio, tabLayout, tvAudioTitle, tvLiveVideo,
          viewPager);
    }
    // Only reached by a break; the id is converted to its resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
