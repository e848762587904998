/*
 * Room data access for the article_history table, keyed by article id. It can check, insert or
 * replace, update and delete single rows, clear the table, and list every row by view time.
 */
package com.callavia.android.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.callavia.android.db.model.ArticleHistory;

import java.util.List;

@Dao
public interface ArticleHistoryDao {

    @Query("DELETE FROM article_history WHERE id = :id")
    void delete(String id);

    /**
     * Most recently viewed first, so DbUtil.deleteExtraHistory keeps the newest rows.
     */
    @Query("SELECT * FROM article_history ORDER BY viewedAt DESC")
    List<ArticleHistory> getAll();

    /**
     * SQLite evaluates the comparison to 0 or 1, and Room maps that to false or true.
     */
    @Query("SELECT COUNT(*) > 0 FROM article_history WHERE id = :id")
    boolean isSaved(String id);

    @Update
    void update(ArticleHistory history);

    /**
     * REPLACE means that inserting an id already in the table overwrites the old row instead of
     * failing on the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ArticleHistory history);

    @Query("DELETE FROM article_history")
    void deleteAll();
}
