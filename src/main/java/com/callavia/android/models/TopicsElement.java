package com.callavia.android.models;

import java.util.List;

/**
 * The topics part of a feed JSON; null when the key is missing.
 */
public class TopicsElement {
    public List<Topics> topics;
}
