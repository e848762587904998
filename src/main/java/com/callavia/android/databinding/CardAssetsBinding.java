/*
 * Wraps an inflated card_assets layout: a LinearLayout holding a title, an accent view and an
 * inner RecyclerView for cards. inflate builds the layout and passes its root to bind, which looks
 * up the three children in a fixed order and either returns a binding or throws naming the first
 * missing ID.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Binding for R.layout.card_assets, the block row shared by the feed view holders: title,
 * accent bar and the inner card list.
 */
public final class CardAssetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name is the ID with its underscore dropped and the next letter capitalised:
   * recyclerView_cards becomes recyclerViewCards, as tv_title becomes tvTitle.
   */
  @NonNull
  public final RecyclerView recyclerViewCards;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so only View methods such as setBackgroundColor are available on it.
   */
  @NonNull
  public final View vAccent;

  private CardAssetsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerViewCards,
      @NonNull TextView tvTitle, @NonNull View vAccent) {
    this.rootView = rootView;
    this.recyclerViewCards = recyclerViewCards;
    this.tvTitle = tvTitle;
    this.vAccent = vAccent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned as-is; attachToParent adds it to parent
    // afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.card_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAssetsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run list, then title, then accent; when several are missing the error names the
      // first in that order.
      id = R.id.recyclerView_cards;
      RecyclerView recyclerViewCards = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCards == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAccent;
      View vAccent = ViewBindings.findChildViewById(rootView, id);
      if (vAccent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another top-level type fails here.
      return new CardAssetsBinding((LinearLayout) rootView, recyclerViewCards, tvTitle, vAccent);
    }
    // id still holds the ID whose lookup failed, turned back into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
