/*
 * Binds the fragment_select_topics layout, rooted in a ConstraintLayout, to typed references for
 * its two buttons, notification image, four text views and bottom view. inflate builds the tree
 * and passes its root to bind. bind looks up all eight children by ID in field-name order and
 * throws on the first one absent, so a returned object always has every field set.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class FragmentSelectTopicsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSign;

  @NonNull
  public final Button bSkip;

  @NonNull
  public final ImageView ivNotifications;

  @NonNull
  public final TextView tvBottomDescription;

  @NonNull
  public final TextView tvBottomHeader;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  /**
   * Typed as plain View, so any widget under R.id.vBottom passes the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View vBottom;

  /**
   * Private and reached only from bind, so the non-null promise on each field rests on bind's
   * checks. The argument order in bind must match these parameters, since several share the
   * TextView type.
   */
  private FragmentSelectTopicsBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSign,
      @NonNull Button bSkip, @NonNull ImageView ivNotifications,
      @NonNull TextView tvBottomDescription, @NonNull TextView tvBottomHeader,
      @NonNull TextView tvDescription, @NonNull TextView tvHeader, @NonNull View vBottom) {
    this.rootView = rootView;
    this.bSign = bSign;
    this.bSkip = bSkip;
    this.ivNotifications = ivNotifications;
    this.tvBottomDescription = tvBottomDescription;
    this.tvBottomHeader = tvBottomHeader;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so layout params can be built, then attaches by hand so the method binds
    // the layout's root rather than parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTopicsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id holds the ID being looked up at each step, so after a break it names the missing view.
    // With bSign present and bSkip absent, id stays R.id.bSkip and the later six views are never
    // searched.
    missingId: {
      id = R.id.bSign;
      Button bSign = ViewBindings.findChildViewById(rootView, id);
      if (bSign == null) {
        break missingId;
      }

      id = R.id.bSkip;
      Button bSkip = ViewBindings.findChildViewById(rootView, id);
      if (bSkip == null) {
        break missingId;
      }

      id = R.id.ivNotifications;
      ImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.tvBottomDescription;
      TextView tvBottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDescription == null) {
        break missingId;
      }

      id = R.id.tvBottomHeader;
      TextView tvBottomHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomHeader == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new FragmentSelectTopicsBinding((ConstraintLayout) rootView, bSign, bSkip,
          ivNotifications, tvBottomDescription, tvBottomHeader, tvDescription, tvHeader, vBottom);
    }
    // Converts the ID to its resource name, so the message reads like package:id/bSkip rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
