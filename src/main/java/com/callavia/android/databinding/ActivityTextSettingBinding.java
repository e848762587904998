/*
 * Holds the views of the text settings layout: inflate builds the layout and passes its root to
 * bind, which looks up each required child and wraps them in one object, or throws naming the
 * first ID it could not find. All fields are final and set once in the private constructor, so a
 * binding refers to the views of exactly one inflated layout.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.callavia.android.R;

/**
 * Holds typed references to the views of R.layout.activity_text_setting. clMain and getRoot
 * return the same ConstraintLayout.
 */
public final class ActivityTextSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SwitchMaterial swDynamic;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, after every required view has been found.
   */
  private ActivityTextSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull SeekBar seekBar, @NonNull SwitchMaterial swDynamic,
      @NonNull TextView tvTemplate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.seekBar = seekBar;
    this.swDynamic = swDynamic;
    this.tvTemplate = tvTemplate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root; when
    // attachToParent is true it is added to parent afterwards, which then has to be non-null.
    View root = inflater.inflate(R.layout.activity_text_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the one not
    // found; the order of the checks decides which ID is reported when several are missing.
    missingId: {
      // No lookup for clMain: the layout's top-level ConstraintLayout is that view, so a root of
      // another type fails here with a ClassCastException.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.swDynamic;
      SwitchMaterial swDynamic = ViewBindings.findChildViewById(rootView, id);
      if (swDynamic == null) {
        break missingId;
      }

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so rootView and clMain end up
      // as the same object.
      return new ActivityTextSettingBinding((ConstraintLayout) rootView, clMain, seekBar, swDynamic,
          tvTemplate, tvTitle);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
