package com.callavia.android.db.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.callavia.android.utilities.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A saved article, stored by asset id. publishedDate is an article's update_time or a card's
 * pubDate, so it comes in either of the two forms parseDate reads.
 */
@Entity(tableName = "bookmark")
public class Bookmark {
    @PrimaryKey
    @NonNull
    public String id;
    public String source;
    public String title;
    public String publishedDate;
    public String previewUrl;
    public String flags;
    public String contentType;
    public String url;

    public Bookmark(@NonNull String id, String source, String title, String publishedDate,
                    String previewUrl, String flags, String contentType, String url) {
        this.id = id;
        this.source = source;
        this.title = title;
        this.publishedDate = publishedDate;
        this.previewUrl = previewUrl;
        this.flags = flags;
        this.contentType = contentType;
        this.url = url;
    }

    public String getTimeStamp() {
        return Configuration.getInstance().formatBlockDate(parseDate(publishedDate));
    }

    /**
     * Reads ISO dates ("2024-05-07T17:59:34+00:00") and RFC-822 dates ("Tue, 07 May 2024
     * 17:59:34 +0000"). Like Card.getDate, a null or unparseable value gives one second after the
     * epoch.
     */
    static Date parseDate(String date) {
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ssXXX", "EEE, dd MMM yyyy HH:mm:ss Z"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(date);
            } catch (Exception e) {
                // Try the next form.
            }
        }
        return new Date(1000L);
    }
}
