/*
 * Reads and writes rows of ZALogDatabase's logs table. Rows are inserted one at a time, read back
 * in batches ordered by id, removed by id inside one transaction, and counted. Ids come from the
 * AUTOINCREMENT primary key, so ordering by id follows insertion order. insert writes the new id
 * back into the record, so the same object can later be passed to delete.
 */
package com.zhihu.android.data.analytics.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the log table; the oldest rows come first.
 */
public class LogDao {
    private final ZALogDatabase database;

    LogDao(ZALogDatabase database) {
        this.database = database;
    }

    /**
     * limit is bound as a query argument and caps the row count, so load(50) returns at most the
     * 50 lowest ids. An empty table gives an empty list, never null.
     */
    public List<LogRecord> load(int limit) {
        List<LogRecord> records = new ArrayList<>();
        Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT id, timestamp, data FROM " + ZALogDatabase.TABLE + " ORDER BY id LIMIT ?",
                new String[]{String.valueOf(limit)});
        // The cursor is closed in finally, so a failing read does not leak it.
        try {
            while (cursor.moveToNext()) {
                LogRecord record = new LogRecord();
                record.setId(cursor.getLong(0));
                record.setTimestamp(cursor.getLong(1));
                record.setData(cursor.getBlob(2));
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public void insert(LogRecord record) {
        ContentValues values = new ContentValues();
        values.put("timestamp", record.getTimestamp());
        values.put("data", record.getData());
        // insertOrThrow raises an exception on failure instead of returning -1, so any id stored
        // here belongs to a real row.
        record.setId(database.getWritableDatabase().insertOrThrow(ZALogDatabase.TABLE, null, values));
    }

    public void delete(LogRecord... records) {
        SQLiteDatabase db = database.getWritableDatabase();
        // All deletes share one transaction, so if any statement throws, endTransaction rolls back
        // the whole batch. Ids that match no row delete nothing without error, and an empty array
        // commits an empty transaction.
        db.beginTransaction();
        try {
            for (LogRecord record : records) {
                db.delete(ZALogDatabase.TABLE, "id = ?", new String[]{String.valueOf(record.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int count() {
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + ZALogDatabase.TABLE, null);
        try {
            // COUNT(*) always yields one row; the 0 fallback only covers a cursor with no first
            // row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
