package com.callavia.android.models;

/**
 * The parts of one parsed feed JSON, put together by the code that loads it.
 */
public class Section {
    public AssetFeedElement assetFeedElement;
    public TopicsElement topicsElement;
    public MoreLinksElement moreLinksElement;
    public PinnedContentElement pinnedContentElement;
}
