/*
 * Binds the fragment_sections layout, whose root is a RelativeLayout, to typed references for its
 * section rows, divider lines, headers, lists and search field. inflate builds the tree from
 * R.layout.fragment_sections and passes the root to bind. bind resolves twenty-eight required
 * child views by ID, one after another, and hands them with the root to the private constructor.
 * If any one is absent, bind throws with that view's resource name, so an instance exists only
 * with every field set. Callers use the public final fields and attach getRoot() to the host.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class FragmentSectionsBinding implements ViewBinding {
  /**
   * Top-level RelativeLayout of the layout; getRoot() returns it with that narrowed type so no
   * cast is needed by callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView indAddFavorites;

  @NonNull
  public final ImageView indBookmarks;

  @NonNull
  public final ImageView indReadingHistory;

  /**
   * The line* fields are typed as plain View, so a widget of any class under these IDs satisfies
   * the lookup; for them only presence is checked.
   */
  @NonNull
  public final View lineAddFavorites;

  @NonNull
  public final View lineBookmarks;

  @NonNull
  public final View lineFavorites;

  @NonNull
  public final View lineMore;

  @NonNull
  public final View lineReadingHistory;

  @NonNull
  public final View lineSaved;

  @NonNull
  public final View lineTopics;

  @NonNull
  public final LinearLayout llAddFavorites;

  @NonNull
  public final LinearLayout llBookmarks;

  @NonNull
  public final LinearLayout llReadingHistory;

  /**
   * Filled from the ID recyclerView_section; the field name drops that ID's underscore, so search
   * for the ID spelling when tracing it in the layout.
   */
  @NonNull
  public final RecyclerView recyclerViewSection;

  @NonNull
  public final RelativeLayout rlFavoritesHeader;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final RecyclerView rvMore;

  @NonNull
  public final RecyclerView rvTopics;

  /**
   * A NestedScrollView found among the root's descendants, not the root itself; the root of this
   * layout is the RelativeLayout held in rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvAddFavorites;

  @NonNull
  public final TextView tvBookmarks;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFavoritesHeader;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvReadingHistory;

  @NonNull
  public final TextView tvSavedHeader;

  @NonNull
  public final TextView tvTopicsHeader;

  /**
   * Private, so bind is its only caller. The parameter order must match the argument list in bind.
   * Many neighbouring parameters share a type, so swapping two of them, such as lineMore and
   * lineSaved, would still compile but store the wrong view in each field.
   */
  private FragmentSectionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView indAddFavorites, @NonNull ImageView indBookmarks,
      @NonNull ImageView indReadingHistory, @NonNull View lineAddFavorites,
      @NonNull View lineBookmarks, @NonNull View lineFavorites, @NonNull View lineMore,
      @NonNull View lineReadingHistory, @NonNull View lineSaved, @NonNull View lineTopics,
      @NonNull LinearLayout llAddFavorites, @NonNull LinearLayout llBookmarks,
      @NonNull LinearLayout llReadingHistory, @NonNull RecyclerView recyclerViewSection,
      @NonNull RelativeLayout rlFavoritesHeader, @NonNull RecyclerView rvFavorites,
      @NonNull RecyclerView rvMore, @NonNull RecyclerView rvTopics,
      @NonNull NestedScrollView scrollView, @NonNull SearchView searchView,
      @NonNull TextView tvAddFavorites, @NonNull TextView tvBookmarks, @NonNull TextView tvEdit,
      @NonNull TextView tvFavoritesHeader, @NonNull TextView tvMore,
      @NonNull TextView tvReadingHistory, @NonNull TextView tvSavedHeader,
      @NonNull TextView tvTopicsHeader) {
    this.rootView = rootView;
    this.indAddFavorites = indAddFavorites;
    this.indBookmarks = indBookmarks;
    this.indReadingHistory = indReadingHistory;
    this.lineAddFavorites = lineAddFavorites;
    this.lineBookmarks = lineBookmarks;
    this.lineFavorites = lineFavorites;
    this.lineMore = lineMore;
    this.lineReadingHistory = lineReadingHistory;
    this.lineSaved = lineSaved;
    this.lineTopics = lineTopics;
    this.llAddFavorites = llAddFavorites;
    this.llBookmarks = llBookmarks;
    this.llReadingHistory = llReadingHistory;
    this.recyclerViewSection = recyclerViewSection;
    this.rlFavoritesHeader = rlFavoritesHeader;
    this.rvFavorites = rvFavorites;
    this.rvMore = rvMore;
    this.rvTopics = rvTopics;
    this.scrollView = scrollView;
    this.searchView = searchView;
    this.tvAddFavorites = tvAddFavorites;
    this.tvBookmarks = tvBookmarks;
    this.tvEdit = tvEdit;
    this.tvFavoritesHeader = tvFavoritesHeader;
    this.tvMore = tvMore;
    this.tvReadingHistory = tvReadingHistory;
    this.tvSavedHeader = tvSavedHeader;
    this.tvTopicsHeader = tvTopicsHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root carries no container layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false but still passes parent, so layout params are built for
    // the root. Attaching by hand afterwards keeps the inflated value the layout's own root, since
    // inflating with attach true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_sections, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is written before each lookup, so a break leaves it holding the ID that failed. Lookups
    // go in field-name order, from indAddFavorites to tvTopicsHeader, and stop at the first miss,
    // so later views are not searched.
    missingId: {
      id = R.id.indAddFavorites;
      // The typed local casts what the lookup returns. A view of another class under this ID
      // therefore throws ClassCastException rather than reaching the missing-view message.
      ImageView indAddFavorites = ViewBindings.findChildViewById(rootView, id);
      if (indAddFavorites == null) {
        break missingId;
      }

      id = R.id.indBookmarks;
      ImageView indBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (indBookmarks == null) {
        break missingId;
      }

      id = R.id.indReadingHistory;
      ImageView indReadingHistory = ViewBindings.findChildViewById(rootView, id);
      if (indReadingHistory == null) {
        break missingId;
      }

      id = R.id.lineAddFavorites;
      // Assigned to a View, so this and the other line* lookups can fail only by absence, never by
      // type.
      View lineAddFavorites = ViewBindings.findChildViewById(rootView, id);
      if (lineAddFavorites == null) {
        break missingId;
      }

      id = R.id.lineBookmarks;
      View lineBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (lineBookmarks == null) {
        break missingId;
      }

      id = R.id.lineFavorites;
      View lineFavorites = ViewBindings.findChildViewById(rootView, id);
      if (lineFavorites == null) {
        break missingId;
      }

      id = R.id.lineMore;
      View lineMore = ViewBindings.findChildViewById(rootView, id);
      if (lineMore == null) {
        break missingId;
      }

      id = R.id.lineReadingHistory;
      View lineReadingHistory = ViewBindings.findChildViewById(rootView, id);
      if (lineReadingHistory == null) {
        break missingId;
      }

      id = R.id.lineSaved;
      View lineSaved = ViewBindings.findChildViewById(rootView, id);
      if (lineSaved == null) {
        break missingId;
      }

      id = R.id.lineTopics;
      View lineTopics = ViewBindings.findChildViewById(rootView, id);
      if (lineTopics == null) {
        break missingId;
      }

      id = R.id.llAddFavorites;
      LinearLayout llAddFavorites = ViewBindings.findChildViewById(rootView, id);
      if (llAddFavorites == null) {
        break missingId;
      }

      id = R.id.llBookmarks;
      LinearLayout llBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (llBookmarks == null) {
        break missingId;
      }

      id = R.id.llReadingHistory;
      LinearLayout llReadingHistory = ViewBindings.findChildViewById(rootView, id);
      if (llReadingHistory == null) {
        break missingId;
      }

      // The only lookup here whose ID differs in spelling from its field, recyclerView_section
      // against recyclerViewSection.
      id = R.id.recyclerView_section;
      RecyclerView recyclerViewSection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSection == null) {
        break missingId;
      }

      id = R.id.rlFavoritesHeader;
      RelativeLayout rlFavoritesHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlFavoritesHeader == null) {
        break missingId;
      }

      id = R.id.rvFavorites;
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.rvMore;
      RecyclerView rvMore = ViewBindings.findChildViewById(rootView, id);
      if (rvMore == null) {
        break missingId;
      }

      id = R.id.rvTopics;
      RecyclerView rvTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvTopics == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Searched below the root like the other views; this scroll container is a child inside the
      // RelativeLayout, so a layout that made it the root would fail this lookup.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The search is scoped to this rootView, so a searchView ID used in another layout does not
      // interfere.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvAddFavorites;
      TextView tvAddFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFavorites == null) {
        break missingId;
      }

      id = R.id.tvBookmarks;
      TextView tvBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarks == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvFavoritesHeader;
      TextView tvFavoritesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoritesHeader == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvReadingHistory;
      TextView tvReadingHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingHistory == null) {
        break missingId;
      }

      id = R.id.tvSavedHeader;
      TextView tvSavedHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedHeader == null) {
        break missingId;
      }

      id = R.id.tvTopicsHeader;
      TextView tvTopicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicsHeader == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups succeed. Casting the root throws
      // ClassCastException if the layout's top element is not a RelativeLayout. The arguments
      // follow the constructor's parameter order exactly.
      return new FragmentSectionsBinding((RelativeLayout) rootView, indAddFavorites, indBookmarks,
          indReadingHistory, lineAddFavorites, lineBookmarks, lineFavorites, lineMore,
          lineReadingHistory, lineSaved, lineTopics, llAddFavorites, llBookmarks, llReadingHistory,
          recyclerViewSection, rlFavoritesHeader, rvFavorites, rvMore, rvTopics, scrollView,
          searchView, tvAddFavorites, tvBookmarks, tvEdit, tvFavoritesHeader, tvMore,
          tvReadingHistory, tvSavedHeader, tvTopicsHeader);
    }
    // Turns the numeric ID into its package:type/entry name; for example, a missing tvEdit yields
    // a message ending in id/tvEdit. Only the first missing view is named, even if later ones are
    // absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
