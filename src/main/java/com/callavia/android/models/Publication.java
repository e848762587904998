package com.callavia.android.models;

/**
 * A publication of eedition/list_publications: an edition with a name. A missing name stays "".
 */
public class Publication extends Edition {
    private String name = "";

    public String getName() {
        return name;
    }
}
