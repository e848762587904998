/*
 * Binds the second article detail layout, holding text views for author, date, title, byline and
 * section, a slider fragment container, a frame, an image, a nested scroll view and two recyclers.
 * Three included sub-layouts, the restricted-content block, the banner ad and the article item,
 * are exposed as their own binding objects. bind finds each child by id in a fixed order, and each
 * include is bound by passing its found root to that sub-binding's bind. Any missing view,
 * top-level or inside an include, ends binding with an exception.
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

public final class ActivityArticleDetail2Binding implements ViewBinding {
  /**
   * Root view of the layout, which bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * Sub-binding for an included layout; its own views are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final LayoutRestrictedBinding clRestricted;

  @NonNull
  public final TextView dateText;

  /**
   * Container view into which a fragment, such as a slider, can be placed; this binding only holds
   * the reference.
   */
  @NonNull
  public final FragmentContainerView fcSlider;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Sub-binding for the included banner ad layout, built from the view found under include_ad.
   */
  @NonNull
  public final IncludeBannerAdsBinding includeAd;

  /**
   * Sub-binding for the included article item layout, built from the view found under
   * include_article.
   */
  @NonNull
  public final ArticleItemBinding includeArticle;

  @NonNull
  public final ImageView ivGrid;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * Two separate recyclers are held here, recyclerView and rvImageCollection, each found by its
   * own id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvImageCollection;

  @NonNull
  public final TextView textSliderTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvByline;

  @NonNull
  public final TextView tvSection;

  private ActivityArticleDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull LayoutRestrictedBinding clRestricted,
      @NonNull TextView dateText, @NonNull FragmentContainerView fcSlider,
      @NonNull FrameLayout flContainer, @NonNull IncludeBannerAdsBinding includeAd,
      @NonNull ArticleItemBinding includeArticle, @NonNull ImageView ivGrid,
      @NonNull NestedScrollView nestedScroll, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvImageCollection, @NonNull TextView textSliderTitle,
      @NonNull TextView title, @NonNull TextView tvByline, @NonNull TextView tvSection) {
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
    this.textSliderTitle = textSliderTitle;
    this.title = title;
    this.tvByline = tvByline;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; it is added to the parent below
    // only if asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_article_detail_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleDetail2Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path names the failing view.
    int id;
    // A break anywhere in this block skips the return and reaches the throw below.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.clRestricted;
      // Looked up as a plain View because only its root is needed here; it is then passed to the
      // sub-binding.
      View clRestricted = ViewBindings.findChildViewById(rootView, id);
      if (clRestricted == null) {
        break missingId;
      }
      // The included layout is bound right away, so an id missing inside it makes
      // LayoutRestrictedBinding.bind fail before the later lookups below run.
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
      // Found as a plain View for the same reason as clRestricted: it is the root handed to the ad
      // sub-binding.
      View includeAd = ViewBindings.findChildViewById(rootView, id);
      if (includeAd == null) {
        break missingId;
      }
      // An id missing inside the ad layout is reported by IncludeBannerAdsBinding.bind, not by the
      // error path of this method.
      IncludeBannerAdsBinding binding_includeAd = IncludeBannerAdsBinding.bind(includeAd);

      id = R.id.include_article;
      View includeArticle = ViewBindings.findChildViewById(rootView, id);
      if (includeArticle == null) {
        break missingId;
      }
      // The article item include is bound the same way; its bind runs before ivGrid and the
      // remaining views are looked up.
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

      id = R.id.text_slider_title;
      TextView textSliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSliderTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvByline;
      TextView tvByline = ViewBindings.findChildViewById(rootView, id);
      if (tvByline == null) {
        break missingId;
      }

      id = R.id.tvSection;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups, with the three sub-bindings among them, have
      // succeeded; the cast requires a ConstraintLayout root.
      return new ActivityArticleDetail2Binding((ConstraintLayout) rootView, author,
          binding_clRestricted, dateText, fcSlider, flContainer, binding_includeAd,
          binding_includeArticle, ivGrid, nestedScroll, recyclerView, rvImageCollection,
          textSliderTitle, title, tvByline, tvSection);
    }
    // Gives the resource name of the last id assigned, which is the top-level view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
