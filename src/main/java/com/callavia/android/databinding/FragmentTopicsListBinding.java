/*
 * Binds the fragment_topics_list layout to typed references for a save button, a topics list, a
 * scroll container and four text views. The layout's ConstraintLayout root also serves as the
 * clMain field. inflate builds the tree and hands its root to bind. bind finds seven children by
 * ID, takes clMain from the root itself, and throws at the first missing child, so an instance
 * exists only with every field set.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class FragmentTopicsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bSave;

  /**
   * Same object as rootView: bind fills both from the root, so getRoot() and clMain return one
   * view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final RecyclerView rvTopics;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvTopicsHeader;

  private FragmentTopicsListBinding(@NonNull ConstraintLayout rootView, @NonNull Button bSave,
      @NonNull ConstraintLayout clMain, @NonNull RecyclerView rvTopics,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvHeader,
      @NonNull TextView tvHeaderDescription, @NonNull TextView tvPlaceholder,
      @NonNull TextView tvTopicsHeader) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.clMain = clMain;
    this.rvTopics = rvTopics;
    this.scrollView = scrollView;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvPlaceholder = tvPlaceholder;
    this.tvTopicsHeader = tvTopicsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching by hand keeps the binding built from the
    // layout's own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_topics_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicsListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves the missing view's ID in it. clMain never
    // changes id because it is not looked up.
    missingId: {
      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's children, not the root, so the root's
      // own ID would never match. clMain is therefore taken by casting the root, which throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.rvTopics;
      RecyclerView rvTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvTopics == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvTopicsHeader;
      TextView tvTopicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicsHeader == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clMain; both casts target the same class, so
      // reaching here means both succeed.
      return new FragmentTopicsListBinding((ConstraintLayout) rootView, bSave, clMain, rvTopics,
          scrollView, tvHeader, tvHeaderDescription, tvPlaceholder, tvTopicsHeader);
    }
    // Turns the failing ID into its resource name for the message, for example one ending in
    // id/tvPlaceholder when that view is absent. Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
