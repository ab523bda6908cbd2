/*
 * SQLiteOpenHelper for the file za_log.db at schema version 1. It creates the single logs table
 * and exposes one LogDao bound to this helper.
 */
package com.zhihu.android.data.analytics.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite file that keeps log entries until they are uploaded.
 */
public class ZALogDatabase extends SQLiteOpenHelper {
    static final String TABLE = "logs";
    /**
     * One DAO per helper instance; it calls back into this helper for a readable or writable
     * handle on every operation.
     */
    private final LogDao logDao = new LogDao(this);

    ZALogDatabase(Context context) {
        super(context, "za_log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, data BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public LogDao logDao() {
        return logDao;
    }
}
