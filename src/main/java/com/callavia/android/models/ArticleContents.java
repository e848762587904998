package com.callavia.android.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the article detail list, built from a Content entry or from a related item. Not
 * parsed by Gson.
 */
public class ArticleContents {
    public String content;
    public String assetType;
    public String title;
    public String byline;
    public String type;
    public String assetId;
    public String resourceUrl;
    public List<String> children = new ArrayList<>();
}
