package com.callavia.android.models;

/**
 * An article's preview_image.
 */
public class PreviewImage {
    public String url;
}
