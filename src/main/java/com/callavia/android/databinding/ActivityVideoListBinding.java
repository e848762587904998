/*
 * Gives typed access to the video list screen inside a NestedScrollView root: an ExoPlayer
 * StyledPlayerView, a RecyclerView of videos, title and source labels, bookmark, full-screen,
 * repeat, share and shuffle icons, a ConstraintLayout and a plain View. Both inflate overloads end
 * in bind, which looks up the eleven children in declaration order and throws a
 * NullPointerException naming the first id it cannot find. Once constructed, every field is
 * non-null and fixed, since the fields are final.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.callavia.android.R;

/**
 * A view binding class for the layout file 'activity_video_list.xml'
 */
public final class ActivityVideoListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivRepeat;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept as a plain View, so bind accepts any view type with this id.
   */
  @NonNull
  public final View vAction;

  /**
   * The player view comes from ExoPlayer's UI library; bind requires the view with this id to be a
   * StyledPlayerView.
   */
  @NonNull
  public final StyledPlayerView videoView;

  private ActivityVideoListBinding(@NonNull final NestedScrollView rootView,
      @NonNull final ConstraintLayout clMain, @NonNull final ImageView ivBookmark,
      @NonNull final ImageView ivFullScreen, @NonNull final ImageView ivRepeat,
      @NonNull final ImageView ivShare, @NonNull final ImageView ivShuffle,
      @NonNull final RecyclerView rvVideos, @NonNull final TextView tvSource,
      @NonNull final TextView tvTitle, @NonNull final View vAction,
      @NonNull final StyledPlayerView videoView) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivBookmark = ivBookmark;
    this.ivFullScreen = ivFullScreen;
    this.ivRepeat = ivRepeat;
    this.ivShare = ivShare;
    this.ivShuffle = ivShuffle;
    this.rvVideos = rvVideos;
    this.tvSource = tvSource;
    this.tvTitle = tvTitle;
    this.vAction = vAction;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with no parent and no attaching, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false makes inflate hand back the layout root itself, which bind expects; attaching is a
    // separate step, so the binding wraps the same root either way.
    final View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run in this order and stop at the first null; id then still holds that view's id, so
    // if both ivShare and videoView are absent the message names ivShare.
    missingId: {
      id = R.id.clMain;
      final ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.ivBookmark;
      final ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      final ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivRepeat;
      final ImageView ivRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeat == null) {
        break missingId;
      }

      id = R.id.ivShare;
      final ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivShuffle;
      final ImageView ivShuffle = ViewBindings.findChildViewById(rootView, id);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.rvVideos;
      final RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.tvSource;
      final TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAction;
      final View vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) {
        break missingId;
      }

      id = R.id.videoView;
      final StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the five ImageViews share a type,
      // so a swap would compile and bind the wrong icons.
      return new ActivityVideoListBinding((NestedScrollView) rootView, clMain, ivBookmark,
          ivFullScreen, ivRepeat, ivShare, ivShuffle, rvVideos, tvSource, tvTitle, vAction,
          videoView);
    }
    // getResourceName converts the failed id into a readable package:id/entry name for the
    // exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
