package com.callavia.android.models;

import java.util.List;

/**
 * One entry of an article's content array. content is a String or a list of maps, and items a
 * list of strings, as Gson maps them for Object fields.
 */
public class Content {
    public String type;
    public Object content;
    public String title;
    public Object items;
    public String format;
    public Properties properties;
    public Relationships relationships;

    public static class Relationships {
        public List<String> child;
    }
}
