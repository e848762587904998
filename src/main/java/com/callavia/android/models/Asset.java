package com.callavia.android.models;

/**
 * An asset of a section in sections/index.json. It has the keys of a feed card (title,
 * resource_url, thumbnail, uuid), so it is read as one.
 */
public class Asset extends Card {
}
