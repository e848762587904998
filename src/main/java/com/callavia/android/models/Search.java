package com.callavia.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of editorial/search: the items found and the total number of matches.
 */
public class Search {
    public List<SearchItem> items = new ArrayList<>();
    public int total;
}
