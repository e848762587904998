package com.callavia.android.models;

/**
 * setup.stickyAds. No value of it is read.
 */
public class StickyAds {
}
