package com.callavia.android.models;

import java.util.List;

/**
 * A block of sections/index.json: a titled group of section assets.
 */
public class BlockSections {
    public String title;
    public List<Asset> assets;
}
