package com.callavia.android.models;

import java.io.Serializable;

/**
 * An entry of a card's related_content. Serializable because Card is.
 */
public class RelatedContent implements Serializable {
    public String uuid;
    public String title;
    public String url;
}
