/*
 * Room entity for one row of article_history, with one public field per column, filled through the
 * constructor. getTimeStamp turns the stored publishedDate string into display text.
 */
package com.callavia.android.db.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.callavia.android.utilities.Configuration;

/**
 * A read article. viewedAt is the time of the last view in milliseconds, and publishedDate the
 * article's update_time.
 */
@Entity(tableName = "article_history")
public class ArticleHistory {
    /**
     * This is the table key, so the DAO's REPLACE insert keeps at most one row per article.
     */
    @PrimaryKey
    @NonNull
    public String id;
    public String source;
    public String title;
    public String assetType;
    public String url;
    public String thumbnail;
    /**
     * ArticleHistoryDao.getAll sorts on this column, so setting a newer value moves the row up the
     * list.
     */
    public long viewedAt;
    public String publishedDate;
    public String flags;

    public ArticleHistory(@NonNull String id, String source, String title, String assetType,
                          String url, String thumbnail, long viewedAt, String publishedDate,
                          String flags) {
        this.id = id;
        this.source = source;
        this.title = title;
        this.assetType = assetType;
        this.url = url;
        this.thumbnail = thumbnail;
        this.viewedAt = viewedAt;
        this.publishedDate = publishedDate;
        this.flags = flags;
    }

    /**
     * Bookmark.parseDate is used for parsing, so the same two date forms and the same epoch
     * fallback apply here. A null or unreadable publishedDate still gives formatted text, not an
     * exception.
     */
    public String getTimeStamp() {
        return Configuration.getInstance().formatBlockDate(Bookmark.parseDate(publishedDate));
    }
}
