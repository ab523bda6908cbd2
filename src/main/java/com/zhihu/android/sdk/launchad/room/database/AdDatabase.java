/*
 * Room database with its schema fixed at version 1 and no migrations declared. All access goes
 * through the Holder singleton, which builds the database from an application context and returns
 * the same instance on later calls.
 */
package com.zhihu.android.sdk.launchad.room.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import com.zhihu.android.ad.room.dao.AdLogDao;
import com.zhihu.android.ad.room.entity.AdLog;
import com.zhihu.android.sdk.launchad.room.dao.LaunchAdDao;
import com.zhihu.android.sdk.launchad.room.entity.LaunchAdInfo;
import com.zhihu.android.sdk.launchad.room.entity.LaunchResource;
import com.zhihu.android.sdk.launchad.util.LaunchAdConverters;

/**
 * The ad database: preloaded launch ads, their cached resources and the ad log. One instance per
 * application context, opened on first use.
 */
@Database(entities = {LaunchAdInfo.class, LaunchResource.class, AdLog.class}, version = 1, exportSchema = false)
@TypeConverters(LaunchAdConverters.class)
public abstract class AdDatabase extends RoomDatabase {
    // The Holder is created eagerly; the database inside it is built lazily.
    private static final Holder INSTANCE = new Holder();

    public static Holder getInstance() {
        return INSTANCE;
    }

    public abstract LaunchAdDao launchAdDao();

    public abstract AdLogDao adLogDao();

    public static class Holder {
        private Context context;
        private AdDatabase database;

        /**
         * Synchronized so that two threads can't each build a database at once. It rebuilds only
         * when the application context differs from the one stored last time.
         */
        public synchronized AdDatabase getDatabase(Context context) {
            // Reducing the argument to the application context means an activity passed in is
            // never kept, and callers from one process compare equal.
            Context appContext = context.getApplicationContext();
            if (database == null || this.context != appContext) {
                // Room's build does not open the file; the file opens on the first query through a
                // DAO.
                database = Room.databaseBuilder(appContext, AdDatabase.class, "ad_database").build();
                this.context = appContext;
            }
            return database;
        }
    }
}
