/*
 * Binds the card_pinned_content layout, whose root is a MaterialCardView, to typed fields for its
 * nested play card, image, play icon, save and share buttons and text views. The inflate overloads
 * produce a detached root and pass it to bind. bind casts the root, resolves each child by id in a
 * fixed order, and either returns a complete binding or throws for the first missing id. The root
 * is reachable twice, through getRoot and through cvMain, and both refer to one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.callavia.android.R;

/**
 * Binding for R.layout.card_pinned_content. cvMain is the root card itself.
 */
public final class CardPinnedContentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Not looked up by id: bind fills it from the same cast root it passes as rootView, so styling
   * changes made through cvMain apply to the card returned by getRoot.
   */
  @NonNull
  public final MaterialCardView cvMain;

  @NonNull
  public final MaterialCardView cvPlay;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView flagTextView;

  @NonNull
  public final ShapeableImageView imageView;

  /**
   * Typed as a plain ImageView, unlike the ShapeableImageView imageView, so any ImageView subclass
   * at this id satisfies bind.
   */
  @NonNull
  public final ImageView playIconImageView;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView sourceTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvSection;

  private CardPinnedContentBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvMain, @NonNull MaterialCardView cvPlay,
      @NonNull TextView dateTextView, @NonNull TextView flagTextView,
      @NonNull ShapeableImageView imageView, @NonNull ImageView playIconImageView,
      @NonNull ImageButton saveButton, @NonNull ImageButton shareButton,
      @NonNull TextView sourceTextView, @NonNull TextView titleTextView,
      @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.cvMain = cvMain;
    this.cvPlay = cvPlay;
    this.dateTextView = dateTextView;
    this.flagTextView = flagTextView;
    this.imageView = imageView;
    this.playIconImageView = playIconImageView;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.sourceTextView = sourceTextView;
    this.titleTextView = titleTextView;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPinnedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; attaching happens through addView
   * afterwards, which requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static CardPinnedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_pinned_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set ahead of each lookup so that a break reports the first missing view in the order
   * cvPlay, dateTextView, flagTextView and so on down to tvSection. A child found with the wrong
   * class throws ClassCastException at its assignment rather than taking the break.
   */
  @NonNull
  public static CardPinnedContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done first and outside any id check, so a root of another class throws ClassCastException
      // here before any child is examined.
      MaterialCardView cvMain = (MaterialCardView) rootView;

      id = R.id.cvPlay;
      MaterialCardView cvPlay = ViewBindings.findChildViewById(rootView, id);
      if (cvPlay == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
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

      id = R.id.tvSection;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      return new CardPinnedContentBinding((MaterialCardView) rootView, cvMain, cvPlay, dateTextView,
          flagTextView, imageView, playIconImageView, saveButton, shareButton, sourceTextView,
          titleTextView, tvSection);
    }
    // Only a break reaches this point, so id still holds the value assigned just before the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
