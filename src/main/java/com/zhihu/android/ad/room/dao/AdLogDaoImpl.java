/*
 * Stores, lists and deletes AdLog rows in a Room database through the AdLogDao contract. The
 * constructor builds an insertion adapter and a deletion adapter that bind AdLog fields to
 * prepared SQL. insert and delete each wrap their adapter call in a database transaction. getAll
 * returns a Maybe whose callable runs the SELECT and maps cursor rows back to AdLog objects each
 * time it is subscribed.
 */
package com.zhihu.android.ad.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zhihu.android.ad.room.entity.AdLog;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AdLogDaoImpl implements AdLogDao {
    private final EntityDeletionOrUpdateAdapter<AdLog> deletionAdapter;
    private final RoomDatabase db;
    private final EntityInsertionAdapter<AdLog> insertionAdapter;

    public AdLogDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<AdLog>(database) {
            @Override
            public String createQuery() {
                // The id placeholder is wrapped in nullif, so an AdLog whose id is 0 is inserted
                // with a NULL id. OR ABORT makes a constraint conflict throw instead of being
                // skipped.
                return "INSERT OR ABORT INTO `AdLog`(`id`,`time_stamp`,`url`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdLog value) {
                // Bind indexes are 1-based and follow the column list of the query above: id,
                // time_stamp, url.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimeStamp());
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AdLog>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `AdLog` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdLog value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public void insert(AdLog log) {
        // setTransactionSuccessful is reached only when the insert does not throw, so a failed
        // insert ends the transaction unmarked and nothing is committed.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(log);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(List<AdLog> logs) {
        this.db.beginTransaction();
        try {
            // Each item is deleted by its id inside this one transaction, so either all deletions
            // are committed or none are. An empty list deletes nothing.
            this.deletionAdapter.handleMultiple(logs);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public Maybe<List<AdLog>> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AdLog", 0);
        // The statement is acquired once per getAll call and returned to Room's pool in finalize.
        // Every subscription re-runs call against that same statement.
        return Maybe.fromCallable(new Callable<List<AdLog>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<AdLog> call() {
                Cursor _cursor = AdLogDaoImpl.this.db.query(_statement);
                try {
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("time_stamp");
                    int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
                    // With no rows the result is an empty list, not null, so the Maybe emits it
                    // rather than completing empty.
                    List<AdLog> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        AdLog _item = new AdLog();
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
                        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
