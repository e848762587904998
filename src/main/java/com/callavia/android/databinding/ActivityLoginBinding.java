/*
 * Builds typed references to the eleven child views of the login layout, under a ScrollView root.
 * The inflate methods create the layout and pass its root to bind. bind looks up each child by id
 * in the order of the fields, and the first one missing ends the lookup with an error naming it.
 * When all are found, the private constructor stores them with the root. The login form's button,
 * three input fields with their labels, a progress bar and two text views are then reached as
 * fields.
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

import com.callavia.android.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root is a ScrollView, as enforced by the cast in bind. Any view that bind receives must
   * therefore be that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bLogin;

  /**
   * clMain is a child of the root in this layout, so it is found by id like the other views rather
   * than being the root itself.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * etConfirmPassword, etEmail and etPassword must be AppCompatEditText, because the lookups in
   * bind cast to that type.
   */
  @NonNull
  public final AppCompatEditText etConfirmPassword;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final TextView labelConfirmPassword;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelPassword;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvLogin;

  /**
   * The constructor is private, so every instance has all eleven views set, each checked non-null
   * in bind.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button bLogin,
      @NonNull ConstraintLayout clMain, @NonNull AppCompatEditText etConfirmPassword,
      @NonNull AppCompatEditText etEmail, @NonNull AppCompatEditText etPassword,
      @NonNull TextView labelConfirmPassword, @NonNull TextView labelEmail,
      @NonNull TextView labelPassword, @NonNull ProgressBar progressBar,
      @NonNull TextView tvCreateAccount, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.bLogin = bLogin;
    this.clMain = clMain;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.labelConfirmPassword = labelConfirmPassword;
    this.labelEmail = labelEmail;
    this.labelPassword = labelPassword;
    this.progressBar = progressBar;
    this.tvCreateAccount = tvCreateAccount;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false. The root then gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached, whether or not attachToParent is set.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching. When a break leaves the block, id is therefore the one
   * that failed. For example, with bLogin and clMain found but etConfirmPassword missing, the
   * message names etConfirmPassword.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bLogin;
      Button bLogin = ViewBindings.findChildViewById(rootView, id);
      if (bLogin == null) {
        break missingId;
      }

      // This is searched among the root's descendants, so clMain must sit somewhere under the
      // ScrollView.
      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      AppCompatEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.labelConfirmPassword;
      TextView labelConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmPassword == null) {
        break missingId;
      }

      id = R.id.labelEmail;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.labelPassword;
      TextView labelPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelPassword == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCreateAccount;
      TextView tvCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root is cast to ScrollView last, after all eleven lookups succeed.
      return new ActivityLoginBinding((ScrollView) rootView, bLogin, clMain, etConfirmPassword,
          etEmail, etPassword, labelConfirmPassword, labelEmail, labelPassword, progressBar,
          tvCreateAccount, tvLogin);
    }
    // This line is reached only by a break. getResourceName gives the full name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
