package com.callavia.android.db;

import androidx.room.RoomDatabase;

import com.callavia.android.db.dao.ArticleHistoryDao;
import com.callavia.android.db.dao.BookmarkDao;

/**
 * Room supplies the concrete subclass and the DAO implementations returned here.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract BookmarkDao bookmarkDao();
    public abstract ArticleHistoryDao articleHistoryDao();
}
