/*
 * Holds the title and url of one more_links entry.
 */
package com.callavia.android.models;

public class MoreLinks {
    public String title;
    public String url;
}
