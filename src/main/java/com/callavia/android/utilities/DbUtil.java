/*
 * Wraps the app database's bookmark and article-history tables in static helpers, fetching each
 * DAO from AppController on every call. The toggleBookmark overloads turn an article, history
 * entry, card or bookmark into a Bookmark, then delete or save it according to isBookmarked. Save
 * and delete each send an analytics event first. saveArticleHistory records a visit by updating an
 * existing row or inserting a new one, and only after an insert does it trim the table to
 * HISTORY_LIMIT rows.
 */
package com.callavia.android.utilities;

import com.callavia.android.db.dao.ArticleHistoryDao;
import com.callavia.android.db.dao.BookmarkDao;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.db.model.Bookmark;
import com.callavia.android.models.Article;
import com.callavia.android.models.Card;

import java.util.List;

public class DbUtil {
    /**
     * Most history rows kept after an insert; rows past index 29 in getAll's order are deleted.
     */
    private static final int HISTORY_LIMIT = 30;

    private static BookmarkDao bookmarkDao() {
        return AppController.getAppDatabase().bookmarkDao();
    }

    private static ArticleHistoryDao articleHistoryDao() {
        return AppController.getAppDatabase().articleHistoryDao();
    }

    public static void deleteBookmark(String uuid, String title) {
        // The event is sent before the delete, so it fires even when no bookmark has this uuid.
        AnalyticsCollector.sendGoogleEvent("favorite", "remove", title);
        bookmarkDao().delete(uuid);
    }

    public static boolean isBookmarked(String uuid) {
        return bookmarkDao().isBookmarked(uuid);
    }

    public static List<Bookmark> getBookmarks() {
        return bookmarkDao().getAll();
    }

    public static void saveBookmark(Bookmark bookmark) {
        AnalyticsCollector.sendGoogleEvent("favorite", "add", bookmark.title);
        bookmarkDao().insert(bookmark);
    }

    public static void toggleBookmark(Bookmark bookmark) {
        if (isBookmarked(bookmark.id)) {
            deleteBookmark(bookmark.id, bookmark.title);
        } else {
            saveBookmark(bookmark);
        }
    }

    public static void toggleBookmark(Article article) {
        if (isBookmarked(article.id)) {
            deleteBookmark(article.id, article.title);
        } else {
            // A bookmark keeps one flag, the first of the article's flags or an empty string when
            // there are none; a missing preview image likewise becomes an empty thumbnail URL.
            String flag = !article.flags.isEmpty() ? article.flags.get(0) : "";
            Bookmark bookmark = new Bookmark(article.id, article.source, article.title,
                    article.update_time, (article.preview_image != null ? article.preview_image.url : ""),
                    flag, article.type, article.url);
            saveBookmark(bookmark);
        }
    }

    public static void toggleBookmark(ArticleHistory article) {
        if (isBookmarked(article.id)) {
            deleteBookmark(article.id, article.title);
        } else {
            Bookmark bookmark = new Bookmark(article.id, article.source, article.title,
                    article.publishedDate, article.thumbnail, article.flags, article.assetType,
                    article.url);
            saveBookmark(bookmark);
        }
    }

    public static void toggleBookmark(Card card) {
        if (isBookmarked(card.uuid)) {
            deleteBookmark(card.uuid, card.title);
        } else {
            Bookmark bookmark = new Bookmark(card.uuid, card.source, card.title,
                    card.pubDate, card.thumbnail, card.flags, card.type,
                    card.url);
            saveBookmark(bookmark);
        }
    }

    public static void deleteArticleHistory(String uuid) {
        articleHistoryDao().delete(uuid);
    }

    public static List<ArticleHistory> getArticleHistory() {
        return articleHistoryDao().getAll();
    }

    public static void saveArticleHistory(Article article) {
        // The current time is stored as the visit time, so reopening a known article refreshes its
        // row through update rather than adding a second one.
        ArticleHistory history = new ArticleHistory(article.id, article.source, article.title,
                article.type, article.url,
                (article.preview_image == null ? "" : article.preview_image.url),
                System.currentTimeMillis(),
                article.update_time, (!article.flags.isEmpty() ? article.flags.get(0) : ""));
        if (articleHistoryDao().isSaved(article.id)) {
            articleHistoryDao().update(history);
        } else {
            articleHistoryDao().insert(history);
            deleteExtraHistory();
        }
    }

    public static void clearArticleHistory() {
        articleHistoryDao().deleteAll();
    }

    private static void deleteExtraHistory() {
        List<ArticleHistory> list = articleHistoryDao().getAll();
        int size = list.size();
        if (size > HISTORY_LIMIT) {
            // Deleting goes through the DAO and leaves the list unchanged, so its size stays fixed
            // during the loop; with 32 rows, indices 30 and 31 are removed and the first 30 in
            // getAll's order remain.
            for (int i = HISTORY_LIMIT; i < list.size(); i++) {
                deleteArticleHistory(list.get(i).id);
            }
        }
    }
}
