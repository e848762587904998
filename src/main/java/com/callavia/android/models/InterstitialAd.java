package com.callavia.android.models;

/**
 * setup.interstitial_ad: the ad unit and the number of article views between two ads.
 */
public class InterstitialAd {
    public String unit;
    public int interval;
}
