/*
 * Holds the root ConstraintLayout of the article_slider_element layout and fourteen child views in
 * final fields, among them a nested ConstraintLayout, an AppCompatImageView, a SeekBar, four
 * TextViews and a StyledPlayerView. inflate creates the root and hands it to bind, which resolves
 * each child by id in declaration order and only then calls the private constructor. Any failed
 * lookup stops bind with a NullPointerException, so a returned instance has all fourteen views.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;

public final class ArticleSliderElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAudio;

  /**
   * Declared as AppCompatImageView, so the view found under ivAudioPlay must be of that type; a
   * plain ImageView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivAudioPlay;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLength;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final View vHiddenPlay;

  @NonNull
  public final View vPlaceholder;

  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Each argument has passed its null check in bind before this runs, so every field is set once
   * to a non-null view.
   */
  private ArticleSliderElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAudio, @NonNull AppCompatImageView ivAudioPlay,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivInfo, @NonNull ImageView ivPlay,
      @NonNull ImageView ivThumb, @NonNull SeekBar seekBar, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvContent, @NonNull TextView tvLength, @NonNull TextView tvPosition,
      @NonNull View vHiddenPlay, @NonNull View vPlaceholder, @NonNull StyledPlayerView videoView) {
    this.rootView = rootView;
    this.clAudio = clAudio;
    this.ivAudioPlay = ivAudioPlay;
    this.ivFullScreen = ivFullScreen;
    this.ivInfo = ivInfo;
    this.ivPlay = ivPlay;
    this.ivThumb = ivThumb;
    this.seekBar = seekBar;
    this.tvAudioTitle = tvAudioTitle;
    this.tvContent = tvContent;
    this.tvLength = tvLength;
    this.tvPosition = tvPosition;
    this.vHiddenPlay = vHiddenPlay;
    this.vPlaceholder = vPlaceholder;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleSliderElementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleSliderElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without adding the root; the flag is honoured
    // on the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_slider_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleSliderElementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The fourteen lookups run from clAudio to videoView in field order and stop at the first
    // miss. For example, if tvLength and videoView are both absent, the nine views before tvLength
    // are found, the block is left at tvLength, and videoView is never checked, so the error names
    // tvLength only.
    missingId: {
      id = R.id.clAudio;
      ConstraintLayout clAudio = ViewBindings.findChildViewById(rootView, id);
      if (clAudio == null) {
        break missingId;
      }

      id = R.id.ivAudioPlay;
      AppCompatImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvAudioTitle;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLength;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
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

      id = R.id.videoView;
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new ArticleSliderElementBinding((ConstraintLayout) rootView, clAudio, ivAudioPlay,
          ivFullScreen, ivInfo, ivPlay, ivThumb, seekBar, tvAudioTitle, tvContent, tvLength,
          tvPosition, vHiddenPlay, vPlaceholder, videoView);
    }
    // Resolves the id left in the block to its resource name, so the message identifies the absent
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
