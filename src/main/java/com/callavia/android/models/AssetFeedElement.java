package com.callavia.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The asset_feed part of a feed JSON.
 */
public class AssetFeedElement {
    public BlockList asset_feed;

    /**
     * The {"blocks":[...]} object shared by asset_feed, pinned_content and breaking_news. The list
     * is changed in place by its readers.
     */
    public static class BlockList {
        public List<Block> blocks = new ArrayList<>();

        public List<Block> getBlocks() {
            return blocks;
        }
    }
}
