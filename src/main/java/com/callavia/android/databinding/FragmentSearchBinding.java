/*
 * Binds the fragment_search layout to typed references. inflate builds the view tree from
 * R.layout.fragment_search and hands its root to bind. bind finds ten required child views by ID
 * and passes them, with the root, to the private constructor. The root must be a NestedScrollView
 * and every listed view must exist beneath it; otherwise bind throws instead of returning a
 * partial object. Callers reach the widgets through the public final fields and give getRoot() to
 * the host.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.callavia.android.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), whose return type is narrowed to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatImageButton ibSpeak;

  @NonNull
  public final AppCompatRadioButton rbSearchAll;

  @NonNull
  public final AppCompatRadioButton rbSearchArticle;

  @NonNull
  public final AppCompatRadioButton rbSearchVideos;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup rgSearch;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and every field is non-null once one
   * exists. The fields hold references to views that live in the inflated tree, so changes made
   * through them show on screen.
   */
  private FragmentSearchBinding(@NonNull NestedScrollView rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clMain,
      @NonNull AppCompatImageButton ibSpeak, @NonNull AppCompatRadioButton rbSearchAll,
      @NonNull AppCompatRadioButton rbSearchArticle, @NonNull AppCompatRadioButton rbSearchVideos,
      @NonNull RecyclerView recyclerView, @NonNull RadioGroup rgSearch,
      @NonNull SearchView searchView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clMain = clMain;
    this.ibSpeak = ibSpeak;
    this.rbSearchAll = rbSearchAll;
    this.rbSearchArticle = rbSearchArticle;
    this.rbSearchVideos = rbSearchVideos;
    this.recyclerView = recyclerView;
    this.rgSearch = rgSearch;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's XML layout params are not resolved against any
    // container; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false while still passing parent, so LayoutInflater can
    // build layout params for the root from parent. Attaching is then done by hand, because
    // inflating with attach true would return parent instead of the layout's own root.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores the ID in id before the lookup, so after a break id names the view that
    // failed. Lookups run in field-name order and stop at the first miss. For example, if ib_speak
    // is absent, the first two succeed, id becomes R.id.ib_speak, and only that name is reported
    // even if later views are missing too.
    missingId: {
      id = R.id.app_bar_layout;
      // Assigning the result to a typed local casts the found view. A view of another class
      // carrying this ID therefore raises ClassCastException here instead of the missing-view
      // error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.ib_speak;
      AppCompatImageButton ibSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ibSpeak == null) {
        break missingId;
      }

      id = R.id.rb_search_all;
      AppCompatRadioButton rbSearchAll = ViewBindings.findChildViewById(rootView, id);
      if (rbSearchAll == null) {
        break missingId;
      }

      id = R.id.rb_search_article;
      AppCompatRadioButton rbSearchArticle = ViewBindings.findChildViewById(rootView, id);
      if (rbSearchArticle == null) {
        break missingId;
      }

      id = R.id.rb_search_videos;
      AppCompatRadioButton rbSearchVideos = ViewBindings.findChildViewById(rootView, id);
      if (rbSearchVideos == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rg_search;
      RadioGroup rgSearch = ViewBindings.findChildViewById(rootView, id);
      if (rgSearch == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. Casting the root throws ClassCastException if
      // the layout's top element is not a NestedScrollView.
      return new FragmentSearchBinding((NestedScrollView) rootView, appBarLayout, clMain, ibSpeak,
          rbSearchAll, rbSearchArticle, rbSearchVideos, recyclerView, rgSearch, searchView,
          toolbar);
    }
    // getResourceName turns the numeric ID into a package:type/entry string, so the message shows
    // a readable name such as one ending in id/ib_speak.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
