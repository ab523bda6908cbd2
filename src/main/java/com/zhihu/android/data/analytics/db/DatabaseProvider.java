/*
 * Keeps a single lazily opened ZALogDatabase behind a process-wide singleton. getDatabase and
 * reset synchronize on the same instance, so a reset cannot interleave with a first open. A LogDao
 * taken before reset stays tied to the old, closed helper rather than to the new one.
 */
package com.zhihu.android.data.analytics.db;

import android.content.Context;

/**
 * Holds the one open log database; reset closes it so the next getDatabase opens it anew.
 */
public class DatabaseProvider {
    private static final DatabaseProvider instance = new DatabaseProvider();
    private ZALogDatabase database;

    public static DatabaseProvider getInstance() {
        return instance;
    }

    public synchronized void reset() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public synchronized ZALogDatabase getDatabase(Context context) {
        if (database == null) {
            // The application context is stored instead of the caller's, so the helper never keeps
            // an Activity alive.
            database = new ZALogDatabase(context.getApplicationContext());
        }
        return database;
    }
}
