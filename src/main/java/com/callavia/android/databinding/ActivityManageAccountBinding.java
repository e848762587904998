/*
 * Builds typed references to the views of the manage account layout, whose root is the
 * ConstraintLayout also exposed as clMain. The inflate methods create the layout and pass its root
 * to bind. bind takes clMain straight from the root and looks up the other seventeen children by
 * id in field order. The first child missing ends the lookup with an error naming its id. The
 * private constructor then stores the root twice, once as rootView and once as clMain, along with
 * the remaining views.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.callavia.android.R;

public final class ActivityManageAccountBinding implements ViewBinding {
  /**
   * This is the same object as clMain, because bind passes one reference for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bChangeName;

  @NonNull
  public final Button bChangePassword;

  /**
   * clMain is the root view, not a child. It and getRoot() always return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final AppCompatEditText etCurrentPassword;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etNewPassword;

  @NonNull
  public final AppCompatEditText etRepeatName;

  @NonNull
  public final AppCompatEditText etRepeatPassword;

  @NonNull
  public final TextView labelConfirmScreenName;

  @NonNull
  public final TextView labelNewPassword;

  @NonNull
  public final TextView labelPassword;

  @NonNull
  public final TextView labelRepeatPassword;

  @NonNull
  public final TextView labelScreenName;

  /**
   * llPassword and llScreenname are ScrollViews nested inside the root. They are found by id like
   * the other children.
   */
  @NonNull
  public final ScrollView llPassword;

  @NonNull
  public final ScrollView llScreenname;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is a ToggleSwitch from the androidtoggleswitch library, and the lookup in bind casts to
   * that type.
   */
  @NonNull
  public final ToggleSwitch swAccount;

  @NonNull
  public final TextView tvScreenName;

  /**
   * The constructor is private, so instances come only from bind. It takes the root twice, as
   * rootView and as clMain.
   */
  private ActivityManageAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bChangeName, @NonNull Button bChangePassword,
      @NonNull ConstraintLayout clMain, @NonNull AppCompatEditText etCurrentPassword,
      @NonNull AppCompatEditText etName, @NonNull AppCompatEditText etNewPassword,
      @NonNull AppCompatEditText etRepeatName, @NonNull AppCompatEditText etRepeatPassword,
      @NonNull TextView labelConfirmScreenName, @NonNull TextView labelNewPassword,
      @NonNull TextView labelPassword, @NonNull TextView labelRepeatPassword,
      @NonNull TextView labelScreenName, @NonNull ScrollView llPassword,
      @NonNull ScrollView llScreenname, @NonNull ProgressBar progressBar,
      @NonNull ToggleSwitch swAccount, @NonNull TextView tvScreenName) {
    this.rootView = rootView;
    this.bChangeName = bChangeName;
    this.bChangePassword = bChangePassword;
    this.clMain = clMain;
    this.etCurrentPassword = etCurrentPassword;
    this.etName = etName;
    this.etNewPassword = etNewPassword;
    this.etRepeatName = etRepeatName;
    this.etRepeatPassword = etRepeatPassword;
    this.labelConfirmScreenName = labelConfirmScreenName;
    this.labelNewPassword = labelNewPassword;
    this.labelPassword = labelPassword;
    this.labelRepeatPassword = labelRepeatPassword;
    this.labelScreenName = labelScreenName;
    this.llPassword = llPassword;
    this.llScreenname = llScreenname;
    this.progressBar = progressBar;
    this.swAccount = swAccount;
    this.tvScreenName = tvScreenName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching.
   */
  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. The parent only supplies layout parameters, and
    // attaching happens below if requested.
    View root = inflater.inflate(R.layout.activity_manage_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides the error message. If etName and swAccount are both missing, id is
   * R.id.etName when the block is left, so that is the name reported.
   */
  @NonNull
  public static ActivityManageAccountBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bChangeName;
      Button bChangeName = ViewBindings.findChildViewById(rootView, id);
      if (bChangeName == null) {
        break missingId;
      }

      id = R.id.bChangePassword;
      Button bChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (bChangePassword == null) {
        break missingId;
      }

      // The root itself is clMain. ViewBindings.findChildViewById searches only the root's
      // descendants, so clMain is taken by casting the root instead of by id. This cast runs
      // before the later lookups, so a root of another type throws ClassCastException even when
      // children are also missing.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.etCurrentPassword;
      AppCompatEditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.etName;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      AppCompatEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etRepeatName;
      AppCompatEditText etRepeatName = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatName == null) {
        break missingId;
      }

      id = R.id.etRepeatPassword;
      AppCompatEditText etRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRepeatPassword == null) {
        break missingId;
      }

      id = R.id.labelConfirmScreenName;
      TextView labelConfirmScreenName = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmScreenName == null) {
        break missingId;
      }

      id = R.id.labelNewPassword;
      TextView labelNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelNewPassword == null) {
        break missingId;
      }

      id = R.id.labelPassword;
      TextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
        break missingId;
      }

      id = R.id.labelRepeatPassword;
      TextView labelRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelRepeatPassword == null) {
        break missingId;
      }

      id = R.id.labelScreenName;
      TextView labelScreenName = ViewBindings.findChildViewById(rootView, id);
      if (labelScreenName == null) {
        break missingId;
      }

      // The lookup reaches views at any depth below the root, so nesting inside another container
      // does not stop it.
      id = R.id.llPassword;
      ScrollView llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.llScreenname;
      ScrollView llScreenname = ViewBindings.findChildViewById(rootView, id);
      if (llScreenname == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swAccount;
      // The cast to ToggleSwitch happens at this assignment. A different view type under swAccount
      // fails with ClassCastException, not the missing-view error.
      ToggleSwitch swAccount = ViewBindings.findChildViewById(rootView, id);
      if (swAccount == null) {
        break missingId;
      }

      id = R.id.tvScreenName;
      TextView tvScreenName = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenName == null) {
        break missingId;
      }

      // clMain is passed as both rootView and clMain, which makes the two fields one object.
      return new ActivityManageAccountBinding(clMain, bChangeName, bChangePassword, clMain,
          etCurrentPassword, etName, etNewPassword, etRepeatName, etRepeatPassword,
          labelConfirmScreenName, labelNewPassword, labelPassword, labelRepeatPassword,
          labelScreenName, llPassword, llScreenname, progressBar, swAccount, tvScreenName);
    }
    // This is reached only through a break. id still holds the child that was not found, and its
    // resource name is turned into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
