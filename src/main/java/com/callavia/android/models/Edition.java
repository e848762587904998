package com.callavia.android.models;

/**
 * An edition of eedition/list_editions. edition_date is "yyyy-MM-dd". Missing values stay "".
 */
public class Edition {
    private String id = "";
    private String preview = "";
    private String edition_date = "";

    public String getId() {
        return id;
    }

    public String getPreview() {
        return preview;
    }

    public String getEditionDate() {
        return edition_date;
    }
}
