/*
 * Binds the views of the status_bar_player layout to typed fields. The RelativeLayout root doubles
 * as the notifSmall field, so bind looks up only the icon, title and play views by ID. bind stops
 * at the first lookup that fails and throws a NullPointerException naming that ID. Both inflate
 * overloads build the layout without attaching it and then hand the root to bind.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class StatusBarPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notifIcon;

  @NonNull
  public final RelativeLayout notifSmall;

  @NonNull
  public final TextView notifTitle;

  @NonNull
  public final ImageView notifiPlay;

  private StatusBarPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView notifIcon,
      @NonNull RelativeLayout notifSmall, @NonNull TextView notifTitle,
      @NonNull ImageView notifiPlay) {
    this.rootView = rootView;
    this.notifIcon = notifIcon;
    this.notifSmall = notifSmall;
    this.notifTitle = notifTitle;
    this.notifiPlay = notifiPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBarPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusBarPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.status_bar_player, parent, false);
    // Attaching is done here, not by the inflater, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusBarPlayerBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.notif_icon;
      ImageView notifIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifIcon == null) {
        break missingId;
      }

      // notifSmall is the root itself rather than a child, so this step cannot fail and does not
      // update id. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout notifSmall = (RelativeLayout) rootView;

      // From here on id tracks the title view, so a missing title is reported by its own name.
      id = R.id.notif_title;
      TextView notifTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifTitle == null) {
        break missingId;
      }

      id = R.id.notifi_play;
      ImageView notifiPlay = ViewBindings.findChildViewById(rootView, id);
      if (notifiPlay == null) {
        break missingId;
      }

      return new StatusBarPlayerBinding((RelativeLayout) rootView, notifIcon, notifSmall, notifTitle,
          notifiPlay);
    }
    // Reached only through a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
