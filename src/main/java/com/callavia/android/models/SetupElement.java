package com.callavia.android.models;

/**
 * The setup part of a feed JSON.
 */
public class SetupElement {
    public Setup setup;
}
