/*
 * Concrete Room database. createOpenHelper sets up a RoomOpenHelper whose delegate creates or
 * drops the three tables and passes an identity string that Room compares on open. The
 * invalidation tracker watches the same tables, and each DAO getter creates one instance lazily.
 * Table and column names here must match the entity annotations.
 */
package com.zhihu.android.sdk.launchad.room.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.zhihu.android.ad.room.dao.AdLogDao;
import com.zhihu.android.ad.room.dao.AdLogDaoImpl;
import com.zhihu.android.sdk.launchad.room.dao.LaunchAdDao;
import com.zhihu.android.sdk.launchad.room.dao.LaunchAdDaoImpl;

/**
 * The Room implementation of AdDatabase, written in the form Room's processor gives: the schema
 * of the three tables and the DAOs.
 */
public class AdDatabase_Impl extends AdDatabase {
  /**
   * Volatile, so the getters' first check, made without the lock, sees a fully set reference.
   */
  private volatile LaunchAdDao _launchAdDao;

  private volatile AdLogDao _adLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version and must equal the version in @Database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror LaunchAdInfo; list fields are stored as TEXT through the @TypeConverters
        // class on AdDatabase.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `launch_ad_info` (`id` TEXT NOT NULL, `image_url` TEXT, `image_bottom` TEXT, `impression_tracks` TEXT, `click_tracks` TEXT, `close_tracks` TEXT, `effect_tracks` TEXT, `view_tracks` TEXT, `video_tracks` TEXT, `conversion_tracks` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `landing_url` TEXT, `external_click_url` TEXT, `za_ad_info` TEXT, `category` TEXT, `description` TEXT, `template` TEXT, `video_url` TEXT, `video_id` TEXT, `pull_refresh_loading_image` TEXT, `pull_refresh_fall_image` TEXT, `pull_refresh_float_image` TEXT, `last_use_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `launch_resource` (`resource_url` TEXT NOT NULL, `last_use_time` INTEGER NOT NULL, PRIMARY KEY(`resource_url`))");
        // AUTOINCREMENT keeps SQLite from reusing a row id, even after rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time_stamp` INTEGER NOT NULL, `url` TEXT)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `launch_ad_info`");
        _db.execSQL("DROP TABLE IF EXISTS `launch_resource`");
        _db.execSQL("DROP TABLE IF EXISTS `AdLog`");
      }

      // Nothing extra runs when the database file is first created.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Runs on every open: it stores the open database in Room's field and starts invalidation
        // tracking on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      // Empty, so no schema check runs after a migration.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
      }
    }, "ad_database_1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which SQLite implementation
    // is used.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose changes notify observers.
    return new InvalidationTracker(this, "launch_ad_info", "launch_resource", "AdLog");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when this is called on the main thread, unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The three deletes run in one transaction, so either every table is emptied or none is.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `launch_ad_info`");
      _db.execSQL("DELETE FROM `launch_resource`");
      _db.execSQL("DELETE FROM `AdLog`");
      super.setTransactionSuccessful();
    } finally {
      // If a delete threw, setTransactionSuccessful was never reached, so ending the transaction
      // rolls it back.
      super.endTransaction();
    }
  }

  @Override
  public LaunchAdDao launchAdDao() {
    // Double-checked locking: a fast path without the lock, then a second check inside it, so only
    // one DAO is ever created.
    if (_launchAdDao != null) {
      return _launchAdDao;
    }
    synchronized (this) {
      if (_launchAdDao == null) {
        _launchAdDao = new LaunchAdDaoImpl(this);
      }
      return _launchAdDao;
    }
  }

  @Override
  public AdLogDao adLogDao() {
    if (_adLogDao != null) {
      return _adLogDao;
    }
    synchronized (this) {
      if (_adLogDao == null) {
        _adLogDao = new AdLogDaoImpl(this);
      }
      return _adLogDao;
    }
  }
}
