/*
 * Declares the Room database holding the Bookmark and ArticleHistory tables, with one abstract DAO
 * getter per table; Room generates the implementation.
 */
package com.callavia.android.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.callavia.android.db.dao.ArticleHistoryDao;
import com.callavia.android.db.dao.BookmarkDao;
import com.callavia.android.db.model.ArticleHistory;
import com.callavia.android.db.model.Bookmark;

/**
 * Room checks the schema against version 1 when it opens the database, so changing either entity
 * requires raising the version and supplying a migration.
 */
@Database(entities = {Bookmark.class, ArticleHistory.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract BookmarkDao bookmarkDao();
    public abstract ArticleHistoryDao articleHistoryDao();
}
