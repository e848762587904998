/*
 * Builds typed references to the views of the article detail layout, either from a fresh inflation
 * or from an existing view tree. Both inflate methods inflate the layout and hand its root to
 * bind. bind looks up each required child by id in a fixed order and passes them all to the
 * private constructor, so every public field is set once and is non-null afterwards. Three of the
 * children are included layouts, and each is wrapped in its own binding class through that class's
 * bind. A missing child stops the lookup and raises an error that names its id.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class ActivityArticleDetailBinding implements ViewBinding {
  /**
   * The view that bind received. The cast in bind means this layout's root must be a
   * ConstraintLayout, or construction fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * This is a nested binding, not a view: the included layout's own children are reached through
   * this field's members.
   */
  @NonNull
  public final LayoutRestrictedBinding clRestricted;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final FragmentContainerView fcSlider;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final IncludeBannerAdsBinding includeAd;

  @NonNull
  public final ArticleItemBinding includeArticle;

  @NonNull
  public final ImageView ivGrid;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * There are two separate RecyclerViews, one under R.id.recyclerView and one under
   * R.id.rvImageCollection, so each can get its own adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvImageCollection;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, and only after every required
   * view has been found.
   */
  private ActivityArticleDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull LayoutRestrictedBinding clRestricted, @NonNull TextView dateText,
      @NonNull FragmentContainerView fcSlider, @NonNull FrameLayout flContainer,
      @NonNull IncludeBannerAdsBinding includeAd, @NonNull ArticleItemBinding includeArticle,
      @NonNull ImageView ivGrid, @NonNull NestedScrollView nestedScroll,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvImageCollection,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.clRestricted = clRestricted;
    this.dateText = dateText;
    this.fcSlider = fcSlider;
    this.flContainer = flContainer;
    this.includeAd = includeAd;
    this.includeArticle = includeArticle;
    this.ivGrid = ivGrid;
    this.nestedScroll = nestedScroll;
    this.recyclerView = recyclerView;
    this.rvImageCollection = rvImageCollection;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A shorthand for the three-argument form with no parent and no attaching. The root's XML layout
   * parameters therefore have no parent to be resolved against.
   */
  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. The parent, when given, only supplies layout
    // parameters at this point.
    View root = inflater.inflate(R.layout.activity_article_detail, parent, false);
    // Attaching is done by hand after inflation. Passing true with a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order written, so when several are missing the error names the
   * first one. For example, with author present and clRestricted absent, id holds
   * R.id.clRestricted when the block is left, and later ids are never checked.
   */
  @NonNull
  public static ActivityArticleDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.clRestricted;
      View clRestricted = ViewBindings.findChildViewById(rootView, id);
      if (clRestricted == null) {
        break missingId;
      }
      // The included layout is wrapped right after it is found. A failure inside
      // LayoutRestrictedBinding.bind therefore surfaces before any later id here is checked.
      LayoutRestrictedBinding binding_clRestricted = LayoutRestrictedBinding.bind(clRestricted);

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.fcSlider;
      FragmentContainerView fcSlider = ViewBindings.findChildViewById(rootView, id);
      if (fcSlider == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.include_ad;
      View includeAd = ViewBindings.findChildViewById(rootView, id);
      if (includeAd == null) {
        break missingId;
      }
      IncludeBannerAdsBinding binding_includeAd = IncludeBannerAdsBinding.bind(includeAd);

      id = R.id.include_article;
      View includeArticle = ViewBindings.findChildViewById(rootView, id);
      if (includeArticle == null) {
        break missingId;
      }
      ArticleItemBinding binding_includeArticle = ArticleItemBinding.bind(includeArticle);

      id = R.id.ivGrid;
      ImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvImageCollection;
      RecyclerView rvImageCollection = ViewBindings.findChildViewById(rootView, id);
      if (rvImageCollection == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityArticleDetailBinding((ConstraintLayout) rootView, author,
          binding_clRestricted, dateText, fcSlider, flContainer, binding_includeAd,
          binding_includeArticle, ivGrid, nestedScroll, recyclerView, rvImageCollection, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
