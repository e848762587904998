/*
 * Holds typed references to the views of the fragment_weather layout, so callers can reach them
 * without repeated lookups. Both inflate overloads create the hierarchy and pass its root to bind.
 * bind looks up nine required children by id in a fixed order and builds the instance only when
 * every one is found. A caller that already holds an inflated root can call bind directly. Each
 * field is set once, in the private constructor.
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

public final class FragmentWeatherBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its ConstraintLayout type comes from the cast in
   * bind, not from a lookup.
   */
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

  @NonNull
  public final TextView tvTapAllow;

  @NonNull
  public final View vBottom;

  /**
   * Private, so bind is the only way to get an instance, and every field has already passed a null
   * check by the time it is stored.
   */
  private FragmentWeatherBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSign,
      @NonNull Button bSkip, @NonNull ImageView ivNotifications,
      @NonNull TextView tvBottomDescription, @NonNull TextView tvBottomHeader,
      @NonNull TextView tvDescription, @NonNull TextView tvHeader, @NonNull TextView tvTapAllow,
      @NonNull View vBottom) {
    this.rootView = rootView;
    this.bSign = bSign;
    this.bSkip = bSkip;
    this.ivNotifications = ivNotifications;
    this.tvBottomDescription = tvBottomDescription;
    this.tvBottomHeader = tvBottomHeader;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
    this.tvTapAllow = tvTapAllow;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from a container and is not attached; the
    // caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed in every case so LayoutInflater returns the layout's own root rather than
    // the parent. A non-null parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id that failed, so the
    // code after the block names exactly the first missing view. The success path returns from
    // inside the block.
    missingId: {
      id = R.id.bSign;
      // findChildViewById searches the descendants of rootView but not rootView itself. It returns
      // null when rootView is not a ViewGroup, which ends in the exception naming bSign.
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

      id = R.id.tvTapAllow;
      TextView tvTapAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvTapAllow == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // Even after all nine lookups succeed, this cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentWeatherBinding((ConstraintLayout) rootView, bSign, bSkip, ivNotifications,
          tvBottomDescription, tvBottomHeader, tvDescription, tvHeader, tvTapAllow, vBottom);
    }
    // getResourceName returns the full package:type/name form. For example, if the first seven
    // lookups succeed and tvTapAllow is absent, the message ends with
    // com.callavia.android:id/tvTapAllow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
