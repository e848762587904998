/*
 * Wraps an inflated card_feature_horizontal layout: a ConstraintLayout holding an image, a play
 * badge and icon, a flag, title and source text, and save and share buttons. inflate builds the
 * layout and passes its root to bind, which looks up eight children in a fixed order; only when
 * all are found does it call the private constructor, otherwise it throws naming the first missing
 * ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.callavia.android.R;

/**
 * Binding for R.layout.card_feature_horizontal. The layout also holds dateTextView and
 * tvSection, which only the findViewById holders use.
 */
public final class CardFeatureHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The card that frames the play icon; playIconImageView is a separate view, so each is looked up
   * on its own.
   */
  @NonNull
  public final MaterialCardView cvPlay;

  @NonNull
  public final TextView flagTextView;

  /**
   * A ShapeableImageView, so its shape comes from the layout while image loading sees an ordinary
   * ImageView.
   */
  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ImageView playIconImageView;

  /**
   * saveButton and shareButton are ImageButtons, so taps can be handled on each one separately.
   */
  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView sourceTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The parameters follow the same order as bind's lookups and its final return, so adding a view
   * means changing both in step.
   */
  private CardFeatureHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvPlay, @NonNull TextView flagTextView,
      @NonNull ShapeableImageView imageView, @NonNull ImageView playIconImageView,
      @NonNull ImageButton saveButton, @NonNull ImageButton shareButton,
      @NonNull TextView sourceTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cvPlay = cvPlay;
    this.flagTextView = flagTextView;
    this.imageView = imageView;
    this.playIconImageView = playIconImageView;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.sourceTextView = sourceTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFeatureHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFeatureHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned; with attachToParent it is added to parent
    // afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.card_feature_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFeatureHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in alphabetical order of their IDs; when several views are missing,
    // the error names the first in that order.
    missingId: {
      // Each check stores its ID in id before searching, so a break leaves id on the view that was
      // not found.
      id = R.id.cvPlay;
      MaterialCardView cvPlay = ViewBindings.findChildViewById(rootView, id);
      if (cvPlay == null) {
        break missingId;
      }

      id = R.id.flagTextView;
      TextView flagTextView = ViewBindings.findChildViewById(rootView, id);
      if (flagTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playIconImageView;
      ImageView playIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (playIconImageView == null) {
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

      id = R.id.sourceTextView;
      TextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another top-level type fails here with
      // a ClassCastException.
      return new CardFeatureHorizontalBinding((ConstraintLayout) rootView, cvPlay, flagTextView,
          imageView, playIconImageView, saveButton, shareButton, sourceTextView, titleTextView);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
