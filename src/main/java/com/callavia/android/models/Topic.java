package com.callavia.android.models;

/**
 * A push topic of app/profile. isChecked is local: it is set when the device is subscribed.
 */
public class Topic {
    public String id;
    public String label;
    public boolean isChecked;
}
