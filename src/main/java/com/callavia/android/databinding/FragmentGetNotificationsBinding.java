/*
 * Binds a layout with a ConstraintLayout root, two buttons, an ImageView and four TextViews,
 * exposing each as a final field for the screen code to configure. inflate builds the tree and
 * calls bind. bind checks the seven ids in declaration order and builds the binding only when all
 * of them are present, otherwise throwing with the missing id's name.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Holds typed references to the views of R.layout.fragment_get_notifications, whose root must
 * be a ConstraintLayout.
 */
public final class FragmentGetNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSign;

  /**
   * Typed as AppCompatButton while bSign is a plain Button, so the view with this id must be an
   * AppCompatButton or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton bSkip;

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
   * Private and reached only from bind, after every lookup has returned a non-null view.
   */
  private FragmentGetNotificationsBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSign,
      @NonNull AppCompatButton bSkip, @NonNull ImageView ivNotifications,
      @NonNull TextView tvBottomDescription, @NonNull TextView tvBottomHeader,
      @NonNull TextView tvDescription, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.bSign = bSign;
    this.bSkip = bSkip;
    this.ivNotifications = ivNotifications;
    this.tvBottomDescription = tvBottomDescription;
    this.tvBottomHeader = tvBottomHeader;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the root itself, while passing parent still lets the root get
    // layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_get_notifications, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through break skips the constructor and goes to the exception, with id
    // holding the failed lookup.
    missingId: {
      id = R.id.bSign;
      Button bSign = ViewBindings.findChildViewById(rootView, id);
      if (bSign == null) {
        break missingId;
      }

      id = R.id.bSkip;
      // The generic result is cast to AppCompatButton on assignment, which is where a plain Button
      // with this id would fail.
      AppCompatButton bSkip = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast runs last, after all seven children were found, so a ViewGroup root of
      // another type is reported as ClassCastException rather than as a missing id.
      return new FragmentGetNotificationsBinding((ConstraintLayout) rootView, bSign, bSkip,
          ivNotifications, tvBottomDescription, tvBottomHeader, tvDescription, tvHeader);
    }
    // If tvBottomHeader is absent, the first four lookups pass and the message ends with the full
    // resource name of the tvBottomHeader id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
