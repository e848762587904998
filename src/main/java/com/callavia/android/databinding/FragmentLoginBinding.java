/*
 * Binds a ScrollView-rooted layout with three buttons, two EditTexts and three TextViews, exposing
 * each as a final field. Either inflate overload inflates the layout and passes the root to bind,
 * or bind is called on a root that already exists. bind resolves the eight child views in
 * declaration order and builds the binding only if every lookup succeeds. Otherwise it throws,
 * naming the first id it could not find.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * A view binding class for the layout file 'fragment_login.xml'
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind; all eight child views are found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bLogin;

  @NonNull
  public final Button bSkip;

  @NonNull
  public final Button bSubscribe;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvLoginDescription;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvSubscribeDescription;

  /**
   * Only bind calls this, once all eight views are known to exist.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull Button bLogin,
      @NonNull Button bSkip, @NonNull Button bSubscribe, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull TextView tvLoginDescription,
      @NonNull TextView tvSubscribe, @NonNull TextView tvSubscribeDescription) {
    this.rootView = rootView;
    this.bLogin = bLogin;
    this.bSkip = bSkip;
    this.bSubscribe = bSubscribe;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tvLoginDescription = tvLoginDescription;
    this.tvSubscribe = tvSubscribe;
    this.tvSubscribeDescription = tvSubscribeDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ScrollView; with true it would return parent and bind would
    // be working on the wrong view.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // A non-null parent is required here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup currently in progress, so after a break it identifies the view that is
    // missing.
    missingId: {
      id = R.id.bLogin;
      // The lookup covers descendants of the root at any depth but not the root itself, and a view
      // of the wrong class with this id throws ClassCastException on assignment.
      Button bLogin = ViewBindings.findChildViewById(rootView, id);
      if (bLogin == null) {
        break missingId;
      }

      id = R.id.bSkip;
      Button bSkip = ViewBindings.findChildViewById(rootView, id);
      if (bSkip == null) {
        break missingId;
      }

      id = R.id.bSubscribe;
      Button bSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (bSubscribe == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvLoginDescription;
      TextView tvLoginDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginDescription == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tvSubscribeDescription;
      TextView tvSubscribeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeDescription == null) {
        break missingId;
      }

      // All eight lookups have succeeded by now; the cast to ScrollView comes last and throws
      // ClassCastException if the root is another kind of ViewGroup.
      return new FragmentLoginBinding((ScrollView) rootView, bLogin, bSkip, bSubscribe, etEmail,
          etPassword, tvLoginDescription, tvSubscribe, tvSubscribeDescription);
    }
    // For instance, a layout lacking etPassword passes the first four lookups, leaves id at the
    // etPassword id, and the message ends with that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
