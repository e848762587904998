// Stand-in for Google Analytics' Tracker: not the real library; hits are written to the device log
// (android.util.Log), nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String name;
    private String screenName;

    Tracker(String name) {
        this.name = name;
    }

    /** Kept and added to every later hit. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        if (screenName != null) {
            params.put("screenName", screenName);
        }
        Log.d("GoogleAnalytics", name + " " + params);
    }
}
