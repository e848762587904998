/*
 * Binds the views of the webkit_bottom_dialog layout to typed fields: the done button, the
 * LinearLayout root, which also serves as llParent, and the WebView. bind finds the button and the
 * WebView by ID and throws a NullPointerException naming the first one missing. Both inflate
 * overloads build the layout unattached and pass the root to bind.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

public final class WebkitBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final WebView webView;

  private WebkitBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull LinearLayout llParent, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.llParent = llParent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebkitBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebkitBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webkit_bottom_dialog, parent, false);
    // A null parent with attachToParent true throws here, because attaching is done by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebkitBottomDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // llParent is the root view itself, so no lookup is needed. The cast requires the layout's
      // top view to be a LinearLayout.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebkitBottomDialogBinding((LinearLayout) rootView, btnDone, llParent, webView);
    }
    // Only reached when a lookup broke out of the block, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
