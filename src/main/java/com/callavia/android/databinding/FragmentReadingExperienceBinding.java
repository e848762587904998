/*
 * Binds the views of R.layout.fragment_reading_experience, whose root is a NestedScrollView,
 * through an inflate-then-bind flow. The inflate methods create the layout and call bind. Bind
 * looks up each required child by id in field order, then either builds a binding whose fields
 * never change or throws a NullPointerException naming the first missing id.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class FragmentReadingExperienceBinding implements ViewBinding {
  /**
   * Unlike every other field here, this one is not found by id: bind casts its own argument to
   * fill it, and getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button bSave;

  /**
   * Found as a descendant of the root like the other fields, so it need not be a direct child of
   * the root.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton rbDigital;

  @NonNull
  public final RadioButton rbEdition;

  /**
   * Looked up separately from rbDigital and rbEdition, each by its own id from the root, so bind
   * does not check that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup rgExperience;

  @NonNull
  public final TextView tvEEdition;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHeaderDescription;

  @NonNull
  public final TextView tvNewsFeed;

  private FragmentReadingExperienceBinding(@NonNull NestedScrollView rootView, @NonNull Button bSave,
      @NonNull ConstraintLayout clMain, @NonNull View divider, @NonNull RadioButton rbDigital,
      @NonNull RadioButton rbEdition, @NonNull RadioGroup rgExperience, @NonNull TextView tvEEdition,
      @NonNull TextView tvHeader, @NonNull TextView tvHeaderDescription,
      @NonNull TextView tvNewsFeed) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.clMain = clMain;
    this.divider = divider;
    this.rbDigital = rbDigital;
    this.rbEdition = rbEdition;
    this.rgExperience = rgExperience;
    this.tvEEdition = tvEEdition;
    this.tvHeader = tvHeader;
    this.tvHeaderDescription = tvHeaderDescription;
    this.tvNewsFeed = tvNewsFeed;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadingExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. A non-null parent only supplies
    // layout parameters, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_reading_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadingExperienceBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // If rootView is not a ViewGroup, the first lookup already returns null, so the error names
    // bSave rather than failing on the cast.
    missingId: {
      id = R.id.bSave;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rbDigital;
      RadioButton rbDigital = ViewBindings.findChildViewById(rootView, id);
      if (rbDigital == null) {
        break missingId;
      }

      id = R.id.rbEdition;
      RadioButton rbEdition = ViewBindings.findChildViewById(rootView, id);
      if (rbEdition == null) {
        break missingId;
      }

      id = R.id.rgExperience;
      RadioGroup rgExperience = ViewBindings.findChildViewById(rootView, id);
      if (rgExperience == null) {
        break missingId;
      }

      id = R.id.tvEEdition;
      TextView tvEEdition = ViewBindings.findChildViewById(rootView, id);
      if (tvEEdition == null) {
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

      id = R.id.tvNewsFeed;
      TextView tvNewsFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsFeed == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs only after all ten lookups succeed, so a root of another
      // ViewGroup type with every child present throws ClassCastException here.
      return new FragmentReadingExperienceBinding((NestedScrollView) rootView, bSave, clMain,
          divider, rbDigital, rbEdition, rgExperience, tvEEdition, tvHeader, tvHeaderDescription,
          tvNewsFeed);
    }
    // Resolves the id saved just before the failed lookup; for example, a layout without tvHeader
    // yields a message naming the resource of tvHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
