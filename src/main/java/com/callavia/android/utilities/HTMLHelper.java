package com.callavia.android.utilities;

import java.util.regex.Pattern;

public class HTMLHelper {

    /**
     * An opening, closing or self-closing tag such as "<p>", "</b>" or "<br/>".
     */
    private static final Pattern HTML_TAG = Pattern.compile("<\\s*/?\\s*[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?\\s*>");

    /**
     * True when the text contains at least one HTML tag.
     */
    public static boolean isHtml(String text) {
        return HTML_TAG.matcher(text).find();
    }
}
