/*
 * Logs each analytics event to Logcat and forwards it to the analytics objects that AppController
 * exposes. Google Analytics trackers receive screen views and category/action/label events, one
 * hit per tracker. Segment receives identify and track calls, and sendFirebaseEvent forwards a
 * named Bundle unchanged. The CATEGORY constants supply fixed category names.
 */
package com.callavia.android.utilities;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;
import com.callavia.android.db.Prefs;

public class AnalyticsCollector {

    public static final String CATEGORY_TN_NOTIFICATION = "tn_notification";
    public static final String CATEGORY_TN_NOTIFICATION_IN = "tn_notification_opt_in";
    public static final String CATEGORY_TN_NOTIFICATION_OUT = "tn_notification_opt_out";
    public static final String CATEGORY_APPMAN_PUSH = "appman_push";
    public static final String CATEGORY_USER_ACTION = "user_action";
    public static final String CATEGORY_PERSONALIZE = "personalize";
    public static final String CATEGORY_FAVORITE = "favorite";
    public static final String CATEGORY_AUDIO = "audio";
    public static final String CATEGORY_SHARE = "share";
    public static final String CATEGORY_VIDEO = "video";
    public static final String CATEGORY_USER_EVENT = "user_event";

    /**
     * The log line takes the form name---key:value||. For example, name "play" with key id=5 logs
     * "play---id:5||". bundle must be non-null because its keySet is read.
     */
    public static void sendFirebaseEvent(String name, Bundle bundle) {
        StringBuilder b = new StringBuilder();
        b.append(name);
        b.append("---");
        for (String key : bundle.keySet()) {
            b.append(key);
            b.append(":");
            b.append(bundle.get(key));
            b.append("||");
        }

        Log.d("Firebase Tracker", b.toString());
        AppController.getFirebaseAnalytics().logEvent(name, bundle);
    }

    public static void sendScreenEvent(String screenName) {
        Log.d("Screen Tracker", screenName);
        // setScreenName stays on each tracker, so later hits from that tracker also carry this
        // screen name.
        for (Tracker t : AppController.getTrackers()) {
            t.setScreenName(screenName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public static void sendGoogleEvent(String category, String action, String label) {
        Log.d("Google Tracker", category + "/" + action + "/" + label);
        for (Tracker t : AppController.getTrackers()) {
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }

    /**
     * Identifies the user by the stored user id. The email trait is taken from Prefs.getUserName
     * and the name trait from the screen name.
     */
    public static void segmentIdentify() {
        Traits traits = new Traits()
                .putEmail(Prefs.getUserName())
                .putName(Prefs.getScreenName());

        Log.d("Identify Tracker", traits.toString());

        AppController.getSegmentAnalytics().identify(Prefs.getUserId(), traits, null);
    }

    /**
     * properties must be non-null because toString is called on it for the log line.
     */
    public static void sendSegmentEvent(String eventName, Properties properties) {
        Log.d("Segment Tracker", eventName + "/" + properties.toString());

        AppController.getSegmentAnalytics().track(eventName, properties, null);
    }
}
