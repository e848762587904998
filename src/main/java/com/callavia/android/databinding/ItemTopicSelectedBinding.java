/*
 * Binds the remove button, move image and topic text of R.layout.item_topic_selected to typed
 * fields under a ConstraintLayout root. Callers obtain an instance through an inflate overload, or
 * by passing an existing row view to bind. bind checks bRemove, ivMove and tvTopic in that order.
 * A binding is built only when all three exist; otherwise bind throws, naming the first missing
 * ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * A view binding class for the layout file 'item_topic_selected.xml'. ivMove is the drag
 * handle.
 */
public final class ItemTopicSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton bRemove;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final TextView tvTopic;

  private ItemTopicSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton bRemove, @NonNull ImageView ivMove, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.bRemove = bRemove;
    this.ivMove = ivMove;
    this.tvTopic = tvTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_topic_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicSelectedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared failure exit: any null lookup breaks to the code after
    // it, e.g. a missing ivMove leaves id equal to R.id.ivMove.
    missingId: {
      id = R.id.bRemove;
      AppCompatButton bRemove = ViewBindings.findChildViewById(rootView, id);
      if (bRemove == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      return new ItemTopicSelectedBinding((ConstraintLayout) rootView, bRemove, ivMove, tvTopic);
    }
    // Converts the int ID to its resource name so the error names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
