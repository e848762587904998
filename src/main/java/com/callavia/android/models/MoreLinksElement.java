package com.callavia.android.models;

import java.util.List;

/**
 * The more_links part of a feed JSON; null when the key is missing.
 */
public class MoreLinksElement {
    public List<MoreLinks> more_links;
}
