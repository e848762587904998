package com.callavia.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's tags. keyword stays an empty list when the JSON has none.
 */
public class Tags {
    public List<String> keyword = new ArrayList<>();
}
