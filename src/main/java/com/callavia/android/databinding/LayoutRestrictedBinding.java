/*
 * Binds the subscribe button, close icon, login and description texts, title and shade view of
 * R.layout.layout_restricted under a ConstraintLayout root. inflate creates the tree, adding it to
 * a parent only on request, and bind resolves the six children in a fixed order. bind returns a
 * binding only when all are present, and otherwise throws a NullPointerException carrying the
 * resource name of the first missing ID.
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

/**
 * Binding for R.layout.layout_restricted, the paywall and meter overlay included by the
 * article and web view screens.
 */
public final class LayoutRestrictedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSubscribe;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRestrictedDescription;

  @NonNull
  public final TextView tvRestrictedTitle;

  @NonNull
  public final View vShade;

  private LayoutRestrictedBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSubscribe,
      @NonNull ImageView ivClose, @NonNull TextView tvLogin,
      @NonNull TextView tvRestrictedDescription, @NonNull TextView tvRestrictedTitle,
      @NonNull View vShade) {
    this.rootView = rootView;
    this.bSubscribe = bSubscribe;
    this.ivClose = ivClose;
    this.tvLogin = tvLogin;
    this.tvRestrictedDescription = tvRestrictedDescription;
    this.tvRestrictedTitle = tvRestrictedTitle;
    this.vShade = vShade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRestrictedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRestrictedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so inflate returns the
    // layout's own root rather than parent, and bind receives the ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_restricted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRestrictedBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so the exit below reports the view that failed;
    // a missing tvLogin, with bSubscribe and ivClose found, leaves id as R.id.tvLogin.
    missingId: {
      id = R.id.bSubscribe;
      Button bSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (bSubscribe == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRestrictedDescription;
      TextView tvRestrictedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictedDescription == null) {
        break missingId;
      }

      id = R.id.tvRestrictedTitle;
      TextView tvRestrictedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictedTitle == null) {
        break missingId;
      }

      id = R.id.vShade;
      View vShade = ViewBindings.findChildViewById(rootView, id);
      if (vShade == null) {
        break missingId;
      }

      // All six views are known non-null here, matching the @NonNull fields.
      return new LayoutRestrictedBinding((ConstraintLayout) rootView, bSubscribe, ivClose, tvLogin,
          tvRestrictedDescription, tvRestrictedTitle, vShade);
    }
    // getResourceName turns the int into a "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
