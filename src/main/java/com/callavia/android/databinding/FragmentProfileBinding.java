/*
 * Holds typed references to the views of the layout R.layout.fragment_profile, so callers can
 * reach them without their own id lookups. A caller gets an instance from one of the inflate
 * methods, which create the views from that layout, or from bind, given views that already exist;
 * inflate always ends by calling bind. Bind looks up each required child by id in a fixed order
 * and hands the results to the private constructor, which only stores them. If any lookup fails,
 * no binding is built and a NullPointerException naming the first missing id is thrown instead.
 */
package com.callavia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callavia.android.R;

/**
 * Meets the ViewBinding contract by returning the stored ScrollView from getRoot. Instances never
 * change once built, since every field is final and is set only in the constructor.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The top-level view of the bound hierarchy. Bind casts the view it was given to get this, so it
   * is the very object passed to bind and the same object as svMain.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field refers to a view that bind found under the root, except svMain, which is the
   * root itself. The references are captured once, so views added or replaced in the hierarchy
   * afterwards are not reflected here.
   */
  @NonNull
  public final ImageView indArticleContent;

  @NonNull
  public final ImageView indContact;

  @NonNull
  public final ImageView indFavorites;

  @NonNull
  public final ImageView indInformation;

  @NonNull
  public final ImageView indLogin;

  @NonNull
  public final ImageView indNewsletter;

  @NonNull
  public final ImageView indNotification;

  @NonNull
  public final ImageView indPolicy;

  @NonNull
  public final ImageView indReadingExperience;

  @NonNull
  public final ImageView indSubscribe;

  @NonNull
  public final ImageView indWeather;

  @NonNull
  public final ImageView ivLoginIcon;

  @NonNull
  public final ImageView ivSubscribeIcon;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineAccount;

  @NonNull
  public final View lineAppSettings;

  @NonNull
  public final View lineArticleContent;

  @NonNull
  public final View lineFavorites;

  @NonNull
  public final View lineLogin;

  @NonNull
  public final View lineReadingExperience;

  @NonNull
  public final View lineSubscribe;

  @NonNull
  public final View lineWeather;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llFavorites;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llNewsletter;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final LinearLayout llReadingExperience;

  @NonNull
  public final LinearLayout llSubscribe;

  @NonNull
  public final LinearLayout llTextSettings;

  @NonNull
  public final LinearLayout llWeather;

  /**
   * Not looked up by id: bind fills it with the root itself, so svMain and getRoot() return the
   * same ScrollView.
   */
  @NonNull
  public final ScrollView svMain;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAppSetting;

  @NonNull
  public final TextView tvArticleContent;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvFavorites;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNewsletter;

  @NonNull
  public final TextView tvNotificationSettings;

  @NonNull
  public final TextView tvNotifications;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvReadingExperience;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWeather;

  /**
   * Private, so bind is the only way to create an instance. The argument order matches both the
   * field order and the order in which bind finds the views; swapping two arguments of the same
   * type would still compile but would bind those fields to the wrong views.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull ImageView indArticleContent, @NonNull ImageView indContact,
      @NonNull ImageView indFavorites, @NonNull ImageView indInformation,
      @NonNull ImageView indLogin, @NonNull ImageView indNewsletter,
      @NonNull ImageView indNotification, @NonNull ImageView indPolicy,
      @NonNull ImageView indReadingExperience, @NonNull ImageView indSubscribe,
      @NonNull ImageView indWeather, @NonNull ImageView ivLoginIcon,
      @NonNull ImageView ivSubscribeIcon, @NonNull View lineAccount, @NonNull View lineAppSettings,
      @NonNull View lineArticleContent, @NonNull View lineFavorites, @NonNull View lineLogin,
      @NonNull View lineReadingExperience, @NonNull View lineSubscribe, @NonNull View lineWeather,
      @NonNull LinearLayout llContact, @NonNull LinearLayout llFavorites,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llNewsletter, @NonNull LinearLayout llNotification,
      @NonNull LinearLayout llPolicy, @NonNull LinearLayout llReadingExperience,
      @NonNull LinearLayout llSubscribe, @NonNull LinearLayout llTextSettings,
      @NonNull LinearLayout llWeather, @NonNull ScrollView svMain, @NonNull TextView tvAbout,
      @NonNull TextView tvAccount, @NonNull TextView tvAppSetting, @NonNull TextView tvArticleContent,
      @NonNull TextView tvContact, @NonNull TextView tvFavorites, @NonNull TextView tvInformation,
      @NonNull TextView tvLogin, @NonNull TextView tvNewsletter,
      @NonNull TextView tvNotificationSettings, @NonNull TextView tvNotifications,
      @NonNull TextView tvPolicy, @NonNull TextView tvReadingExperience,
      @NonNull TextView tvSubscribe, @NonNull TextView tvUserName, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.indArticleContent = indArticleContent;
    this.indContact = indContact;
    this.indFavorites = indFavorites;
    this.indInformation = indInformation;
    this.indLogin = indLogin;
    this.indNewsletter = indNewsletter;
    this.indNotification = indNotification;
    this.indPolicy = indPolicy;
    this.indReadingExperience = indReadingExperience;
    this.indSubscribe = indSubscribe;
    this.indWeather = indWeather;
    this.ivLoginIcon = ivLoginIcon;
    this.ivSubscribeIcon = ivSubscribeIcon;
    this.lineAccount = lineAccount;
    this.lineAppSettings = lineAppSettings;
    this.lineArticleContent = lineArticleContent;
    this.lineFavorites = lineFavorites;
    this.lineLogin = lineLogin;
    this.lineReadingExperience = lineReadingExperience;
    this.lineSubscribe = lineSubscribe;
    this.lineWeather = lineWeather;
    this.llContact = llContact;
    this.llFavorites = llFavorites;
    this.llInfo = llInfo;
    this.llLogin = llLogin;
    this.llNewsletter = llNewsletter;
    this.llNotification = llNotification;
    this.llPolicy = llPolicy;
    this.llReadingExperience = llReadingExperience;
    this.llSubscribe = llSubscribe;
    this.llTextSettings = llTextSettings;
    this.llWeather = llWeather;
    this.svMain = svMain;
    this.tvAbout = tvAbout;
    this.tvAccount = tvAccount;
    this.tvAppSetting = tvAppSetting;
    this.tvArticleContent = tvArticleContent;
    this.tvContact = tvContact;
    this.tvFavorites = tvFavorites;
    this.tvInformation = tvInformation;
    this.tvLogin = tvLogin;
    this.tvNewsletter = tvNewsletter;
    this.tvNotificationSettings = tvNotificationSettings;
    this.tvNotifications = tvNotifications;
    this.tvPolicy = tvPolicy;
    this.tvReadingExperience = tvReadingExperience;
    this.tvSubscribe = tvSubscribe;
    this.tvUserName = tvUserName;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the stored root without a lookup. For a binding made by inflate, this is the freshly
    // inflated view, attached to a parent only if inflate was asked to do so.
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no layout parameters from a parent and is not added to
   * any view group, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or the addView call throws
   * a NullPointerException. With attachToParent false, parent may be null, and a non-null parent
   * only supplies layout parameters.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here regardless of attachToParent, so inflate returns the layout's own root
    // rather than the parent. The parent still supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any ScrollView whose descendants carry all the required ids. It inflates nothing, so
   * the same hierarchy can be bound more than once; each call yields a new binding over the same
   * view objects.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A labeled block used as a forward jump. A normal pass ends in the return inside it, so
    // control reaches the code after the block only through a break, and a break happens only when
    // a lookup returns null.
    missingId: {
      // Assigning id before the lookup, not after it, is what keeps id pointing at the failed view
      // when the break fires. For example, if indArticleContent is present but indContact is
      // absent, id still holds R.id.indContact when the block exits.
      id = R.id.indArticleContent;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null both when the id is absent and when rootView is not a ViewGroup.
      // The result is cast to the declared local type, so a view of another class carrying this id
      // throws ClassCastException.
      ImageView indArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (indArticleContent == null) {
        break missingId;
      }

      id = R.id.indContact;
      ImageView indContact = ViewBindings.findChildViewById(rootView, id);
      if (indContact == null) {
        break missingId;
      }

      id = R.id.indFavorites;
      ImageView indFavorites = ViewBindings.findChildViewById(rootView, id);
      if (indFavorites == null) {
        break missingId;
      }

      id = R.id.indInformation;
      ImageView indInformation = ViewBindings.findChildViewById(rootView, id);
      if (indInformation == null) {
        break missingId;
      }

      id = R.id.indLogin;
      ImageView indLogin = ViewBindings.findChildViewById(rootView, id);
      if (indLogin == null) {
        break missingId;
      }

      id = R.id.indNewsletter;
      ImageView indNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (indNewsletter == null) {
        break missingId;
      }

      id = R.id.indNotification;
      ImageView indNotification = ViewBindings.findChildViewById(rootView, id);
      if (indNotification == null) {
        break missingId;
      }

      id = R.id.indPolicy;
      ImageView indPolicy = ViewBindings.findChildViewById(rootView, id);
      if (indPolicy == null) {
        break missingId;
      }

      id = R.id.indReadingExperience;
      ImageView indReadingExperience = ViewBindings.findChildViewById(rootView, id);
      if (indReadingExperience == null) {
        break missingId;
      }

      id = R.id.indSubscribe;
      ImageView indSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (indSubscribe == null) {
        break missingId;
      }

      id = R.id.indWeather;
      ImageView indWeather = ViewBindings.findChildViewById(rootView, id);
      if (indWeather == null) {
        break missingId;
      }

      id = R.id.ivLoginIcon;
      ImageView ivLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginIcon == null) {
        break missingId;
      }

      id = R.id.ivSubscribeIcon;
      ImageView ivSubscribeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeIcon == null) {
        break missingId;
      }

      id = R.id.lineAccount;
      View lineAccount = ViewBindings.findChildViewById(rootView, id);
      if (lineAccount == null) {
        break missingId;
      }

      id = R.id.lineAppSettings;
      View lineAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (lineAppSettings == null) {
        break missingId;
      }

      id = R.id.lineArticleContent;
      View lineArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (lineArticleContent == null) {
        break missingId;
      }

      id = R.id.lineFavorites;
      View lineFavorites = ViewBindings.findChildViewById(rootView, id);
      if (lineFavorites == null) {
        break missingId;
      }

      id = R.id.lineLogin;
      View lineLogin = ViewBindings.findChildViewById(rootView, id);
      if (lineLogin == null) {
        break missingId;
      }

      id = R.id.lineReadingExperience;
      View lineReadingExperience = ViewBindings.findChildViewById(rootView, id);
      if (lineReadingExperience == null) {
        break missingId;
      }

      id = R.id.lineSubscribe;
      View lineSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (lineSubscribe == null) {
        break missingId;
      }

      id = R.id.lineWeather;
      View lineWeather = ViewBindings.findChildViewById(rootView, id);
      if (lineWeather == null) {
        break missingId;
      }

      id = R.id.llContact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llFavorites;
      LinearLayout llFavorites = ViewBindings.findChildViewById(rootView, id);
      if (llFavorites == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llLogin;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.llNewsletter;
      LinearLayout llNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (llNewsletter == null) {
        break missingId;
      }

      id = R.id.llNotification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.llPolicy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.llReadingExperience;
      LinearLayout llReadingExperience = ViewBindings.findChildViewById(rootView, id);
      if (llReadingExperience == null) {
        break missingId;
      }

      id = R.id.llSubscribe;
      LinearLayout llSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribe == null) {
        break missingId;
      }

      id = R.id.llTextSettings;
      LinearLayout llTextSettings = ViewBindings.findChildViewById(rootView, id);
      if (llTextSettings == null) {
        break missingId;
      }

      id = R.id.llWeather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      // The root is used directly because the child search never matches rootView. This cast runs
      // only after every earlier lookup has succeeded, so a root that is some other ViewGroup
      // throws ClassCastException here, before the TextView lookups run.
      ScrollView svMain = (ScrollView) rootView;

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      // The resource name here is tv_app_setting, unlike the camel-case field name, so an error
      // for this view names tv_app_setting.
      id = R.id.tv_app_setting;
      TextView tvAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSetting == null) {
        break missingId;
      }

      id = R.id.tvArticleContent;
      TextView tvArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleContent == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvFavorites;
      TextView tvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorites == null) {
        break missingId;
      }

      id = R.id.tvInformation;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvNewsletter;
      TextView tvNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsletter == null) {
        break missingId;
      }

      id = R.id.tvNotificationSettings;
      TextView tvNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSettings == null) {
        break missingId;
      }

      id = R.id.tvNotifications;
      TextView tvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifications == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvReadingExperience;
      TextView tvReadingExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingExperience == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvWeather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null and the @NonNull
      // annotations on the fields hold.
      return new FragmentProfileBinding((ScrollView) rootView, indArticleContent, indContact,
          indFavorites, indInformation, indLogin, indNewsletter, indNotification, indPolicy,
          indReadingExperience, indSubscribe, indWeather, ivLoginIcon, ivSubscribeIcon, lineAccount,
          lineAppSettings, lineArticleContent, lineFavorites, lineLogin, lineReadingExperience,
          lineSubscribe, lineWeather, llContact, llFavorites, llInfo, llLogin, llNewsletter,
          llNotification, llPolicy, llReadingExperience, llSubscribe, llTextSettings, llWeather,
          svMain, tvAbout, tvAccount, tvAppSetting, tvArticleContent, tvContact, tvFavorites,
          tvInformation, tvLogin, tvNewsletter, tvNotificationSettings, tvNotifications, tvPolicy,
          tvReadingExperience, tvSubscribe, tvUserName, tvWeather);
    }
    // getResourceName turns the saved id into its full package:type/entry name, so the error
    // message identifies the missing child by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; once it is restored, a later missing view surfaces
    // on the next bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
