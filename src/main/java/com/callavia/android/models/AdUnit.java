package com.callavia.android.models;

/**
 * A block's ad_unit settings. interval is a string of digits that FeedComponentAdapter parses.
 */
public class AdUnit {
    public String unit;
    public String video_ad_unit;
    public String pos;
    public String interval;
}
