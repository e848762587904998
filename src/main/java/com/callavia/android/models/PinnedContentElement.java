package com.callavia.android.models;

/**
 * The pinned_content part of a feed JSON; null when the key is missing.
 */
public class PinnedContentElement {
    public AssetFeedElement.BlockList pinned_content;
}
