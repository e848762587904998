package com.callavia.android.models;

/**
 * The paywall part of the feed JSON.
 */
public class PaywallSetup {
    public String paywall_description;
}
