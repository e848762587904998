/*
 * Room data access for the bookmark table, keyed by asset id. It can add or replace a bookmark,
 * check or delete one by id, and list all of them.
 */
package com.callavia.android.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.callavia.android.db.model.Bookmark;

import java.util.List;

@Dao
public interface BookmarkDao {

    @Query("DELETE FROM bookmark WHERE id = :id")
    void delete(String id);

    /**
     * SQLite gives 0 or 1 here, which Room returns as false or true.
     */
    @Query("SELECT COUNT(*) > 0 FROM bookmark WHERE id = :id")
    boolean isBookmarked(String id);

    /**
     * Newest bookmark first.
     */
    @Query("SELECT * FROM bookmark ORDER BY rowid DESC")
    List<Bookmark> getAll();

    /**
     * A second save of the same id overwrites the first instead of failing on the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bookmark bookmark);
}
