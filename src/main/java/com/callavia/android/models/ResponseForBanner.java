package com.callavia.android.models;

/**
 * The breaking_news part of a feed JSON; getBreakingNews is null when the key is missing.
 */
public class ResponseForBanner {
    private AssetFeedElement.BlockList breaking_news;

    public AssetFeedElement.BlockList getBreakingNews() {
        return breaking_news;
    }
}
