/*
 * Keeps app settings and small cached state in the default SharedPreferences, exposed through
 * static getters and setters. init must run before any other method, because each one goes through
 * the static prefs field. Writes use apply(), so a later read in the same process sees the new
 * value at once, while the disk write finishes in the background. Lists are flattened into
 * delimited strings and the user record is packed as name/id/screenName. The user record, the font
 * size and the top-items refresh are the parts that derive values from what is stored.
 */
package com.callavia.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.webkit.CookieManager;

import androidx.preference.PreferenceManager;

import com.callavia.android.utilities.AnalyticsCollector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Prefs {
    // settings
    private static final String ONBOARDING_SHOWN = "onboarding_shown";
    private static final String ZIPCODE = "zipcode";
    private static final String USE_CUSTOM_ZIPCODE = "use_custom_zipcode";
    private static final String FIREBASE_TOKEN = "firebase_token";
    // Edition
    private static final String IS_E_EDITION = "is_e_edition";
    // user
    private static final String USER_DATA = "user_data";
    // topics
    private static final String TOPICS = "topics";
    private static final String CUSTOMENABLE = "customenable" ;
    private static final String FONTSIZE = "fontsize";

    // settings
    private static final String SLIDER_FAVORITES = "slider_favorites";
    private static final String ARTICLE_VIEW_COUNT = "article_view_count";
    private static final String AUTH_ASSERTION_URL = "auth_assertion_url";

    // subscription
    private static final String SUBSCRIPTION = "subscription";

    // foryou
    private static final String FOR_YOU = "for_you";

    // top
    private static final String TOP_DAYS_COUNT = "top_days_count";
    private static final String TOP_ITEMS_COUNT = "top_items_count";
    private static final String TOP_LAST_UPDATE = "top_last_update";
    private static final String TOP_ITEMS = "top_items";

    /**
     * Null until init is called; any accessor used before then throws NullPointerException.
     */
    private static SharedPreferences prefs = null;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // setup methods
    public static void setOnboardingShown() {
        prefs.edit().putBoolean(ONBOARDING_SHOWN, true).apply();
    }

    public static boolean isOnboardingShown() {
        return prefs.getBoolean(ONBOARDING_SHOWN, false);
    }

    // settings
    public static void setZipcode(String value) {
        prefs.edit().putString(ZIPCODE, value).apply();
    }

    public static String getZipcode() {
        return prefs.getString(ZIPCODE, "");
    }

    public static void setCustomZipcode(boolean value) {
        prefs.edit().putBoolean(USE_CUSTOM_ZIPCODE, value).apply();
    }

    public static Boolean shouldUseCustomZipcode() {
        return prefs.getBoolean(USE_CUSTOM_ZIPCODE, false);
    }

    public static void setFirebaseToken(String fireBaseToken) {
        prefs.edit().putString(FIREBASE_TOKEN, fireBaseToken).apply();
    }

    public static String getFirebaseToken() {
        return prefs.getString(FIREBASE_TOKEN, "");
    }

    public static boolean isFirebaseTokenRegistered() {
        return !getFirebaseToken().isEmpty();
    }

    public static void setEEdition(boolean selected) {
        prefs.edit().putBoolean(IS_E_EDITION, selected).apply();
    }

    public static boolean isEEdition() {
        return prefs.getBoolean(IS_E_EDITION, false);
    }

    // user
    public static void saveUser(String name, String id, String screenName) {
        // None of the three parts may contain a slash, or reading back shifts the fields. For
        // example, the name a/b stored with id 7 and screen name x reads back with id b. Each
        // save, including setScreenName, also triggers segmentIdentify.
        String s = name + "/" + id + "/" + screenName;
        prefs.edit().putString(USER_DATA, s).apply();
        AnalyticsCollector.segmentIdentify();
    }

    private static String[] getUserData() {
        // The default // with limit -1 splits into three empty strings, so indexes 0 to 2 are
        // always valid. Without -1 the trailing empty strings would be dropped and every getter
        // would throw.
        String loginData = prefs.getString(USER_DATA, "//");
        return loginData.split("/", -1);
    }

    public static String getUserName() {
        return getUserData()[0];
    }

    public static String getUserId() {
        return getUserData()[1];
    }

    public static String getScreenName() {
        return getUserData()[2];
    }

    public static void setScreenName(String screenName) {
        String[] loginData = getUserData();
        // Rewrites the whole packed record, keeping the stored name and id and replacing only the
        // screen name.
        saveUser(loginData[0], loginData[1], screenName);
    }

    public static void setAuthAssertionUrl(String assertion) {
        prefs.edit().putString(AUTH_ASSERTION_URL, assertion).apply();
    }

    public static String getAuthAssertionUrl() {
        return prefs.getString(AUTH_ASSERTION_URL, "");
    }

    public static boolean isLoggedIn() {
        // Logged in means only that the id part of the packed record is non-empty.
        return !getUserId().isEmpty();
    }

    public static void logout() {
        // Resetting to // keeps the three-part shape that getUserData relies on. The two keys are
        // cleared in separate edits.
        prefs.edit().putString(USER_DATA, "//").apply();
        prefs.edit().putString(AUTH_ASSERTION_URL, "").apply();
        // clear cookie
        CookieManager.getInstance().removeAllCookies(null);
    }

    // topics
    public static void saveTopics(List<String> topics) {
        // Topics are joined with //, so [a, b] is stored as a//b once the trailing separator is
        // trimmed. An empty list is stored as the empty string.
        StringBuilder s = new StringBuilder();
        for (String topic : topics) {
            s.append(topic);
            s.append("//");
        }
        if (s.toString().endsWith("//")) {
            s.delete(s.length() - 2, s.length());
        }
        prefs.edit().putString(TOPICS, s.toString()).apply();
    }

    public static List<String> getSavedTopics() {
        String data = prefs.getString(TOPICS, "");
        if (data.isEmpty())
            return new ArrayList<>();
        // An empty stored string yields a new empty ArrayList. Otherwise Arrays.asList returns a
        // fixed-size list, so callers cannot add to it or remove from it.
        return Arrays.asList(data.split("//"));
    }

    public static boolean isTopicSelected(String topic) {
        return getSavedTopics().contains(topic);
    }

    public static boolean shouldShowFavoritesSlider() {
        return prefs.getBoolean(SLIDER_FAVORITES, false);
    }
    public static void setShowFavoritesSlider(boolean value) {
        prefs.edit().putBoolean(SLIDER_FAVORITES, value).apply();
    }

    public static void setArticleViewCount(int value) {
        prefs.edit().putInt(ARTICLE_VIEW_COUNT, value).apply();
    }

    public static int getArticleViewCount() {
        return prefs.getInt(ARTICLE_VIEW_COUNT, 0);
    }
    public static void setFontSetting(int value){
        prefs.edit().putInt(FONTSIZE,value).apply();
    }
    public static int getFontSetting(){
      return   prefs.getInt(FONTSIZE,0);
    }
    public static void increaseFontSetting(){
          int fontvalue = Prefs.getFontSetting();
          // Steps through 0 to 6 and wraps, so 5 becomes 6 and 6 becomes 0.
          if (fontvalue == 6){
              Prefs.setFontSetting(0);
          }else {
              fontvalue++;
              Prefs.setFontSetting(fontvalue);
          }
      }
      public static int getFontValue(){
          int fontValue = 15;
         // Each step adds 4, so setting 0 gives 15 and setting 6 gives 39. With dynamic sizing the
         // slider does not count and the system font scale sizes the text.
         return  fontValue + (isDynamicFontEnabled() ? 0 : 4 * getFontSetting());
      }
      public static int getFontValue(int originalValue){
          // Applies the same 4-per-step offset to a caller's base size; for example, a base of 12
          // at setting 2 gives 20.
          return originalValue + (isDynamicFontEnabled() ? 0 : 4 * getFontSetting());
      }
      public static void setDynamicFontEnabled(boolean value){
        prefs.edit().putBoolean(CUSTOMENABLE,value).apply();
      }
      public  static boolean isDynamicFontEnabled(){
        return prefs.getBoolean(CUSTOMENABLE,false);
      }
      public static int getTypedValue(){
        // SP units follow the system font scale when dynamic sizing is on; DIP ignores that scale.
        return isDynamicFontEnabled() ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_DIP;
      }

    // meter
    public static void addMeterCount(String key) {
        // The meter key is chosen by the caller and shares the preference namespace with every
        // other key here. The read and the write are separate steps.
        int count = getMeter(key);
        prefs.edit().putInt(key, ++count).apply();
    }

    public static int getMeter(String key) {
        return prefs.getInt(key, 0);
    }

    public static void resetMeter(String key) {
        prefs.edit().putInt(key, 0).apply();
    }

    public static void setMeterResetDate(String key) {
        // The reset time is stored under the meter key with /reset appended, so each meter keeps
        // its own timestamp.
        prefs.edit().putLong(key + "/reset", System.currentTimeMillis()).apply();
    }

    public static long getMeterResetDate(String key) {
        return prefs.getLong(key + "/reset", 0);
    }

    // subscription
    public static void setSubscription(String value) {
        prefs.edit().putString(SUBSCRIPTION, value).apply();
    }

    public static String getSubscription() {
        return prefs.getString(SUBSCRIPTION, "");
    }

    public static boolean isSubscribed() {
        return !getSubscription().isEmpty();
    }

    // foryou
    public static void setForYouSections(List<String> sections) {
        // Sections are joined with commas, so a section name that contains a comma reads back as
        // two sections.
        StringBuilder s = new StringBuilder();
        for (String section : sections) {
            s.append(section);
            s.append(",");
        }
        if (s.toString().endsWith(",")) {
            s.delete(s.length() - 1, s.length());
        }
        prefs.edit().putString(FOR_YOU, s.toString()).apply();
    }

    public static List<String> getForYouSections() {
        String data = prefs.getString(FOR_YOU, "");
        if (data.isEmpty())
            return new ArrayList<>();
        return Arrays.asList(data.split(","));
    }

    // top
    public static int getTopDaysCount() {
        // Defaults to a one-day refresh period and five items when nothing is stored.
        return prefs.getInt(TOP_DAYS_COUNT, 1);
    }
    public static int getTopItemsCount() {
        return prefs.getInt(TOP_ITEMS_COUNT, 5);
    }

    public static void setTopLastUpdate(long value) {
        prefs.edit().putLong(TOP_LAST_UPDATE, value).apply();
    }

    public static long getTopLastUpdate() {
        // The default of 1000 ms after the epoch makes the first shouldUpdateTopItems check return
        // true.
        return prefs.getLong(TOP_LAST_UPDATE, 1000);
    }

    public static boolean shouldUpdateTopItems() {
        int updateDays = getTopDaysCount();
        // The final 1000L makes the product a long, so one day gives 86,400,000 ms.
        long updateTime = updateDays * 24 * 60 * 60 * 1000L;
        long lastUpdateTime = getTopLastUpdate();
        long now = System.currentTimeMillis();

        // A refresh is due once a full period has passed since the last update.
        return now > lastUpdateTime + updateTime;
    }

    public static void setTopItems(Set<String> items) {
        prefs.edit().putStringSet(TOP_ITEMS, items).apply();
    }

    public static Set<String> getTopItems() {
        // A new empty set is returned when nothing is stored. The set SharedPreferences returns
        // must not be modified.
        return prefs.getStringSet(TOP_ITEMS, new HashSet<>());
    }

}
