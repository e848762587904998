/*
 * Wraps the view tree of R.layout.fragment_notifications_list so callers reach its button, list
 * and header texts through typed final fields. Both inflate overloads build the tree and hand it
 * to bind. bind finds each child by ID and either returns a filled binding or throws, naming the
 * first ID it could not find. The references are set once in the private constructor and never
 * change.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Holds typed references to the views of R.layout.fragment_notifications_list. clMain and
 * getRoot return the same ConstraintLayout.
 */
public final class FragmentNotificationsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSave;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  private FragmentNotificationsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bSave, @NonNull ConstraintLayout clMain,
      @NonNull RecyclerView rvNotifications, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderDescription) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.clMain = clMain;
    this.rvNotifications = rvNotifications;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with the parent only supplying layout params for the root.
    // Attaching happens below, and attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_notifications_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID just searched, so the code after
    // the block reports exactly that view.
    missingId: {
      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // clMain is the root itself, which findChildViewById does not search, so it is taken by
      // cast. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvHeaderDescription;
      TextView tvHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDescription == null) {
        break missingId;
      }

      return new FragmentNotificationsListBinding((ConstraintLayout) rootView, bSave, clMain,
          rvNotifications, tvHeader, tvHeaderDescription);
    }
    // getResourceName gives a "package:type/name" string, so a missing tvHeader yields a message
    // ending in ":id/tvHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
