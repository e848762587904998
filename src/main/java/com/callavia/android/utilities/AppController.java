/*
 * Sets up process-wide services once when the app process starts and hands them out through static
 * getters. onCreate runs its steps in a fixed order: it creates the notification channel, forces
 * light mode, takes the Firebase and Google Analytics instances, registers an activity counter,
 * builds the Room database, publishes the instance, attaches a TimerService to the process
 * lifecycle, starts the ads SDK, installs the Segment singleton and initializes Prefs. Every
 * getter except getSessionId reads a field that onCreate writes, so these getters are not usable
 * before onCreate runs. The nested tracker turns activity start and stop counts into foreground
 * and background analytics events.
 */
package com.callavia.android.utilities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.Room;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.callavia.android.R;
import com.callavia.android.db.AppDatabase;
import com.callavia.android.db.Prefs;
import com.callavia.android.services.TimerService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppController extends Application implements DefaultLifecycleObserver {
    /**
     * Set near the end of onCreate, after the database is built, so getInstance returns null
     * before that point and during the earlier setup steps.
     */
    private static AppController mInstance;
    private static AppDatabase appDatabase;
    private static FirebaseAnalytics firebaseAnalytics;
    private static GoogleAnalytics googleAnalytics;
    private static List<Tracker> trackers = new ArrayList<>();
    /**
     * Created once when the class loads, so it is the same for every call within one process and
     * changes only when the process restarts. The background event reports it as checkout_id.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public static synchronized FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static synchronized Analytics getSegmentAnalytics() {
        return Analytics.with(mInstance);
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static synchronized AppDatabase getAppDatabase() {
        return appDatabase;
    }

    /**
     * Builds the two trackers on the first call and returns the same list afterwards. It must run
     * after onCreate has set googleAnalytics, or the call fails with a NullPointerException. Being
     * synchronized keeps two threads from both seeing an empty list and adding four trackers.
     * Callers get the stored list itself, not a copy.
     */
    public static synchronized List<Tracker> getTrackers() {
        if (trackers.isEmpty()) {
            trackers.add(googleAnalytics.newTracker(R.xml.global_tracker));
            trackers.add(googleAnalytics.newTracker(R.xml.customer_tracker));
        }
        return trackers;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new NotificationUtils(getApplicationContext()).createNotificationChannel();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        googleAnalytics = GoogleAnalytics.getInstance(getApplicationContext());

        registerActivityLifecycleCallbacks(new AppLifecycleTracker());

        // allowMainThreadQueries lets database calls run on the UI thread.
        // fallbackToDestructiveMigration makes Room drop and recreate tables when the schema
        // version changes without a migration, which loses stored rows.
        appDatabase = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "database-main")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        mInstance = this;
        ProcessLifecycleOwner.get().getLifecycle()
                .addObserver(new TimerService());
        // The completion listener is empty, so the initialization status is not acted on.
        MobileAds.initialize(this, initializationStatus -> {
        });

        Analytics.setSingletonInstance(new Analytics.Builder(getApplicationContext(), "SEGMENT_WRITE_KEY_PLACEHOLDER")
                .trackApplicationLifecycleEvents()
                .build());

        Prefs.init(getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    static class AppLifecycleTracker implements ActivityLifecycleCallbacks {

        /**
         * Counts activities that have started but not yet stopped. Going from 0 to 1 marks the app
         * entering the foreground, and going from 1 to 0 marks it leaving. Switching activities
         * does not reach zero, because the next activity starts before the previous one stops.
         */
        private int numStarted = 0;

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (numStarted == 0) {
                AnalyticsCollector.sendGoogleEvent("user_event", "app_foreground", "");
                AnalyticsCollector.segmentIdentify();
            }
            numStarted++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            numStarted--;
            if (numStarted == 0) {
                AnalyticsCollector.sendGoogleEvent("user_event", "app_background", "");
                Properties properties = new Properties();
                properties.put("checkout_id", sessionId);
                properties.put("total", .01);
                AnalyticsCollector.sendSegmentEvent("Order Completed", properties);
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
