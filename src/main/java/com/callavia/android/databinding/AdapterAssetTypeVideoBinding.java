/*
 * Holds the root LinearLayout of the adapter_asset_type_video layout and ten of its child views,
 * among them a StyledPlayerView, in final fields. Both inflate overloads end in bind, which looks
 * up each child by id in a fixed order and then either builds the object through the private
 * constructor or throws. Only bind calls the constructor, so every instance a caller receives has
 * all its views present.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;

public final class AdapterAssetTypeVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final ImageView imgFullScreen;

  @NonNull
  public final ImageView imgPlayVideo;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vHiddenPlay;

  @NonNull
  public final View vPlaceholder;

  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Each argument has already passed a null check in bind, so every field holds a view and is
   * never reassigned.
   */
  private AdapterAssetTypeVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageThumbnail, @NonNull ImageView imgFullScreen,
      @NonNull ImageView imgPlayVideo, @NonNull ImageButton saveButton,
      @NonNull ImageButton shareButton, @NonNull TextView tvSource, @NonNull TextView tvTitle,
      @NonNull View vHiddenPlay, @NonNull View vPlaceholder, @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.imgFullScreen = imgFullScreen;
    this.imgPlayVideo = imgPlayVideo;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
    this.vHiddenPlay = vHiddenPlay;
    this.vPlaceholder = vPlaceholder;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAssetTypeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAssetTypeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params for the root without adding it;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.adapter_asset_type_video, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAssetTypeVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order the fields are declared, so if img_play_video and tv_title are both
    // absent, the block is left at img_play_video and only that id is reported.
    missingId: {
      id = R.id.image_thumbnail;
      ImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.img_full_screen;
      ImageView imgFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (imgFullScreen == null) {
        break missingId;
      }

      id = R.id.img_play_video;
      ImageView imgPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayVideo == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vHiddenPlay;
      View vHiddenPlay = ViewBindings.findChildViewById(rootView, id);
      if (vHiddenPlay == null) {
        break missingId;
      }

      id = R.id.vPlaceholder;
      View vPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vPlaceholder == null) {
        break missingId;
      }

      id = R.id.video_view;
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new AdapterAssetTypeVideoBinding((LinearLayout) rootView, imageThumbnail,
          imgFullScreen, imgPlayVideo, saveButton, shareButton, tvSource, tvTitle, vHiddenPlay,
          vPlaceholder, videoView);
    }
    // Converts the int id to its full resource name so the exception message names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
