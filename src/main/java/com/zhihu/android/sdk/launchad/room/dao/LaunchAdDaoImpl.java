/*
 * Stores launch ad records and cached resource entries in two SQLite tables, `launch_ad_info` and
 * `launch_resource`, through one shared RoomDatabase. The constructor builds four adapters, one
 * insert and one delete per table, each pairing an SQL string with a bind method that fills its
 * placeholders from an entity. Each write method runs one adapter call inside its own transaction.
 * Each read method acquires a RoomSQLiteQuery, binds its arguments, copies cursor rows into new
 * entities, then closes the cursor and releases the query in a finally block. List-valued columns
 * are turned into text by LaunchAdConverters.toColumnValue on write and back by fromColumnValue on
 * read, so both directions must stay in step.
 */
package com.zhihu.android.sdk.launchad.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zhihu.android.sdk.launchad.room.entity.LaunchAdInfo;
import com.zhihu.android.sdk.launchad.room.entity.LaunchResource;
import com.zhihu.android.sdk.launchad.util.LaunchAdConverters;

import java.util.ArrayList;
import java.util.List;

/**
 * Each DAO method maps to exactly one SQL statement against one of the two tables. The class keeps
 * no copy of any row, so every read goes to the database and sees the latest committed writes.
 */
public class LaunchAdDaoImpl implements LaunchAdDao {
  /**
   * Shared by all four adapters and every query below; the transactions opened on it in the write
   * methods are what make each adapter call commit or roll back as a unit.
   */
  private final RoomDatabase database;
  /**
   * Writes a full `launch_ad_info` row; because the statement is INSERT OR REPLACE, a row that
   * clashes with an existing one on a uniqueness constraint replaces it instead of failing the
   * insert.
   */
  private final EntityInsertionAdapter<LaunchAdInfo> adInfoInserter;
  /**
   * Writes a two-column `launch_resource` row with the same replace-on-conflict behaviour as the
   * ad inserter.
   */
  private final EntityInsertionAdapter<LaunchResource> resourceInserter;
  /**
   * Deletes `launch_resource` rows by `resource_url` alone; the entity's lastUseTime plays no part
   * in which rows go.
   */
  private final EntityDeletionOrUpdateAdapter<LaunchResource> resourceDeleter;
  /**
   * Deletes `launch_ad_info` rows by `id` alone; every other field of the passed entity is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<LaunchAdInfo> adInfoDeleter;

  /**
   * Only builds the adapters and keeps the database reference; it reads and writes no table
   * itself, so the schema only has to match once a method is called.
   */
  public LaunchAdDaoImpl(RoomDatabase database) {
    this.database = database;
    this.adInfoInserter = new EntityInsertionAdapter<LaunchAdInfo>(database) {
      @Override
      public String createQuery() {
        // The column list fixes placeholder numbers 1 to 24 in this exact order, and bind below
        // depends on it. Adding, removing or moving a column means changing this list, the count
        // of question marks and every bind index together, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `launch_ad_info`(`id`,`image_url`,`image_bottom`,`impression_tracks`,`click_tracks`,`close_tracks`,`effect_tracks`,`view_tracks`,`video_tracks`,`conversion_tracks`,`start_time`,`end_time`,`landing_url`,`external_click_url`,`za_ad_info`,`category`,`description`,`template`,`video_url`,`video_id`,`pull_refresh_loading_image`,`pull_refresh_fall_image`,`pull_refresh_float_image`,`last_use_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable strings go through bindNull because the platform's bindString refuses a null
      // value; primitives go straight through bindLong. Each index here must equal that field's
      // position in the column list above.
      @Override
      public void bind(SupportSQLiteStatement stmt, LaunchAdInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.imageUrl);
        }
        if (value.imageBottom == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imageBottom);
        }
        final String _tmpImpressionTracks;
        // Tracking lists are stored as one TEXT column each, produced by the converter; if the
        // converter returns null the column is written as SQL NULL rather than an empty string.
        _tmpImpressionTracks = LaunchAdConverters.toColumnValue(value.impressionTracks);
        if (_tmpImpressionTracks == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpImpressionTracks);
        }
        final String _tmpClickTracks;
        _tmpClickTracks = LaunchAdConverters.toColumnValue(value.clickTracks);
        if (_tmpClickTracks == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmpClickTracks);
        }
        final String _tmpCloseTracks;
        _tmpCloseTracks = LaunchAdConverters.toColumnValue(value.closeTracks);
        if (_tmpCloseTracks == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmpCloseTracks);
        }
        final String _tmpEffectTracks;
        _tmpEffectTracks = LaunchAdConverters.toColumnValue(value.effectTracks);
        if (_tmpEffectTracks == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmpEffectTracks);
        }
        final String _tmpViewTracks;
        _tmpViewTracks = LaunchAdConverters.toColumnValue(value.viewTracks);
        if (_tmpViewTracks == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmpViewTracks);
        }
        final String _tmpVideoTracks;
        _tmpVideoTracks = LaunchAdConverters.toColumnValue(value.videoTracks);
        if (_tmpVideoTracks == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmpVideoTracks);
        }
        final String _tmpConversionTracks;
        _tmpConversionTracks = LaunchAdConverters.toColumnValue(value.conversionTracks);
        if (_tmpConversionTracks == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpConversionTracks);
        }
        // startTime and endTime are primitive longs, so these columns are never NULL for rows
        // written here; they are the bounds that queryRecordsSince compares against.
        stmt.bindLong(11, value.startTime);
        stmt.bindLong(12, value.endTime);
        if (value.landingUrl == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.landingUrl);
        }
        if (value.externalClickUrl == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.externalClickUrl);
        }
        if (value.zaAdInfo == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.zaAdInfo);
        }
        if (value.category == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.category);
        }
        if (value.description == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.description);
        }
        if (value.template == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.template);
        }
        if (value.videoUrl == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.videoUrl);
        }
        if (value.videoId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.videoId);
        }
        if (value.pullRefreshLoadingImage == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.pullRefreshLoadingImage);
        }
        final String _tmpPullRefreshFallImage;
        // Unlike the neighbouring pull-refresh image fields at indexes 21 and 23, which are plain
        // strings, this one passes through the converter, and every reader below mirrors that with
        // fromColumnValue.
        _tmpPullRefreshFallImage = LaunchAdConverters.toColumnValue(value.pullRefreshFallImage);
        if (_tmpPullRefreshFallImage == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmpPullRefreshFallImage);
        }
        if (value.pullRefreshFloatImage == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.pullRefreshFloatImage);
        }
        // lastUseTime is bound last, at index 24, matching the final column in the list.
        stmt.bindLong(24, value.lastUseTime);
      }
    };
    // Numbering here is 1 for `resource_url` and 2 for `last_use_time`, matching the column list
    // in the query text.
    this.resourceInserter = new EntityInsertionAdapter<LaunchResource>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting an entry that clashes on a uniqueness constraint deletes the
        // old row and writes the new one, which is how a second insert for the same key can
        // refresh `last_use_time`.
        return "INSERT OR REPLACE INTO `launch_resource`(`resource_url`,`last_use_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LaunchResource value) {
        if (value.resourceUrl == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.resourceUrl);
        }
        stmt.bindLong(2, value.lastUseTime);
      }
    };
    // The entity's resourceUrl is the only value bound, so deleting with a LaunchResource whose
    // other fields are stale still removes the matching row.
    this.resourceDeleter = new EntityDeletionOrUpdateAdapter<LaunchResource>(database) {
      @Override
      public String createQuery() {
        // When resourceUrl is null the bound NULL makes the condition `resource_url = NULL`, which
        // SQL never evaluates as true, so no row is deleted.
        return "DELETE FROM `launch_resource` WHERE `resource_url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LaunchResource value) {
        if (value.resourceUrl == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.resourceUrl);
        }
      }
    };
    // Binds only the entity's id into the single placeholder of the delete statement.
    this.adInfoDeleter = new EntityDeletionOrUpdateAdapter<LaunchAdInfo>(database) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and `id = NULL` matches nothing in SQL, so such a delete removes
        // no rows.
        return "DELETE FROM `launch_ad_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LaunchAdInfo value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
  }

  /**
   * setTransactionSuccessful must run before endTransaction for the insert to commit; if insert
   * throws, the finally block ends the transaction without that mark and the write is rolled back.
   */
  @Override
  public void insertRecord(final LaunchAdInfo ad) {
    this.database.beginTransaction();
    try {
      this.adInfoInserter.insert(ad);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertRecord, applied to the resource table; a failed insert
   * leaves the table unchanged.
   */
  @Override
  public void insertAd(final LaunchResource ad) {
    this.database.beginTransaction();
    try {
      this.resourceInserter.insert(ad);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the first `launch_resource` row whose URL equals the argument, or null when none does.
   * A null url binds NULL and so finds nothing, because `= NULL` is never true.
   */
  @Override
  public LaunchResource queryAd(String url) {
    final String _sql = "SELECT * FROM launch_resource WHERE resource_url = ?";
    // The acquired query comes from Room's shared pool and is sized for one argument; it must be
    // released in the finally block below so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    final Cursor _cursor = this.database.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks the column, so a
      // schema that drifts from these names fails here rather than returning wrong data.
      final int _cursorIndexOfResourceUrl = _cursor.getColumnIndexOrThrow("resource_url");
      final int _cursorIndexOfLastUseTime = _cursor.getColumnIndexOrThrow("last_use_time");
      final LaunchResource _result;
      // moveToFirst returns false on an empty cursor, which yields the null result. If several
      // rows match, only the first is read and the rest are ignored.
      final boolean _found = _cursor.moveToFirst();
      if(_found) {
        _result = new LaunchResource();
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _result.resourceUrl = _tmpUrl;
        final long _tmpLastUseTime;
        _tmpLastUseTime = _cursor.getLong(_cursorIndexOfLastUseTime);
        _result.lastUseTime = _tmpLastUseTime;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the normal return and any exception while mapping; the cursor is closed
      // before the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns ads with the given template whose time window contains time, inclusive at both ends.
   * For example, a row with start_time 100 and end_time 200 matches time 100, 150 or 200, but not
   * 99 or 201. A null template matches nothing.
   */
  @Override
  public List<LaunchAdInfo> queryRecordsSince(String templateType, long time) {
    final String _sql = "SELECT * FROM launch_ad_info WHERE template = ? AND start_time <= ? AND end_time >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (templateType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateType);
    }
    // The same time value is bound twice, once for the `start_time <=` test at placeholder 2 and
    // once for the `end_time >=` test at placeholder 3; dropping either bind leaves that
    // placeholder unbound.
    _argIndex = 2;
    _statement.bindLong(_argIndex, time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = this.database.query(_statement);
    try {
      // Indexes are looked up once before the loop and reused for every row, so the row mapping
      // below costs no name lookups.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfImageBottom = _cursor.getColumnIndexOrThrow("image_bottom");
      final int _cursorIndexOfImpressionTracks = _cursor.getColumnIndexOrThrow("impression_tracks");
      final int _cursorIndexOfClickTracks = _cursor.getColumnIndexOrThrow("click_tracks");
      final int _cursorIndexOfCloseTracks = _cursor.getColumnIndexOrThrow("close_tracks");
      final int _cursorIndexOfEffectTracks = _cursor.getColumnIndexOrThrow("effect_tracks");
      final int _cursorIndexOfViewTracks = _cursor.getColumnIndexOrThrow("view_tracks");
      final int _cursorIndexOfVideoTracks = _cursor.getColumnIndexOrThrow("video_tracks");
      final int _cursorIndexOfConversionTracks = _cursor.getColumnIndexOrThrow("conversion_tracks");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfLandingUrl = _cursor.getColumnIndexOrThrow("landing_url");
      final int _cursorIndexOfExternalClickUrl = _cursor.getColumnIndexOrThrow("external_click_url");
      final int _cursorIndexOfZaAdInfo = _cursor.getColumnIndexOrThrow("za_ad_info");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfTemplate = _cursor.getColumnIndexOrThrow("template");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfPullRefreshLoadingImage = _cursor.getColumnIndexOrThrow("pull_refresh_loading_image");
      final int _cursorIndexOfPullRefreshFallImage = _cursor.getColumnIndexOrThrow("pull_refresh_fall_image");
      final int _cursorIndexOfPullRefreshFloatImage = _cursor.getColumnIndexOrThrow("pull_refresh_float_image");
      final int _cursorIndexOfLastUseTime = _cursor.getColumnIndexOrThrow("last_use_time");
      // The list is sized from getCount up front; when no row matches, the method returns this
      // empty list, never null.
      final List<LaunchAdInfo> _result = new ArrayList<LaunchAdInfo>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row exactly once and
      // stops when it returns false.
      while(_cursor.moveToNext()) {
        final LaunchAdInfo _item;
        _item = new LaunchAdInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.imageUrl = _tmpImageUrl;
        final String _tmpImageBottom;
        _tmpImageBottom = _cursor.getString(_cursorIndexOfImageBottom);
        _item.imageBottom = _tmpImageBottom;
        final String _tmpImpressionTracks;
        _tmpImpressionTracks = _cursor.getString(_cursorIndexOfImpressionTracks);
        // fromColumnValue is the inverse of the toColumnValue call in the insert adapter; changing
        // the text format on one side needs the other side to still read rows already stored.
        _item.impressionTracks = LaunchAdConverters.fromColumnValue(_tmpImpressionTracks);
        final String _tmpClickTracks;
        _tmpClickTracks = _cursor.getString(_cursorIndexOfClickTracks);
        _item.clickTracks = LaunchAdConverters.fromColumnValue(_tmpClickTracks);
        final String _tmpCloseTracks;
        _tmpCloseTracks = _cursor.getString(_cursorIndexOfCloseTracks);
        _item.closeTracks = LaunchAdConverters.fromColumnValue(_tmpCloseTracks);
        final String _tmpEffectTracks;
        _tmpEffectTracks = _cursor.getString(_cursorIndexOfEffectTracks);
        _item.effectTracks = LaunchAdConverters.fromColumnValue(_tmpEffectTracks);
        final String _tmpViewTracks;
        _tmpViewTracks = _cursor.getString(_cursorIndexOfViewTracks);
        _item.viewTracks = LaunchAdConverters.fromColumnValue(_tmpViewTracks);
        final String _tmpVideoTracks;
        _tmpVideoTracks = _cursor.getString(_cursorIndexOfVideoTracks);
        _item.videoTracks = LaunchAdConverters.fromColumnValue(_tmpVideoTracks);
        final String _tmpConversionTracks;
        _tmpConversionTracks = _cursor.getString(_cursorIndexOfConversionTracks);
        _item.conversionTracks = LaunchAdConverters.fromColumnValue(_tmpConversionTracks);
        final long _tmpStartTime;
        // Cursor.getLong returns 0 for a NULL column, but rows written by the insert adapter
        // always have a value here because it binds a primitive.
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.endTime = _tmpEndTime;
        final String _tmpLandingUrl;
        _tmpLandingUrl = _cursor.getString(_cursorIndexOfLandingUrl);
        _item.landingUrl = _tmpLandingUrl;
        final String _tmpExternalClickUrl;
        _tmpExternalClickUrl = _cursor.getString(_cursorIndexOfExternalClickUrl);
        _item.externalClickUrl = _tmpExternalClickUrl;
        final String _tmpZaAdInfo;
        _tmpZaAdInfo = _cursor.getString(_cursorIndexOfZaAdInfo);
        _item.zaAdInfo = _tmpZaAdInfo;
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.category = _tmpCategory;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.description = _tmpDescription;
        final String _tmpTemplate;
        _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        _item.template = _tmpTemplate;
        final String _tmpVideoUrl;
        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.videoUrl = _tmpVideoUrl;
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.videoId = _tmpVideoId;
        final String _tmpPullRefreshLoadingImage;
        _tmpPullRefreshLoadingImage = _cursor.getString(_cursorIndexOfPullRefreshLoadingImage);
        _item.pullRefreshLoadingImage = _tmpPullRefreshLoadingImage;
        final String _tmpPullRefreshFallImage;
        _tmpPullRefreshFallImage = _cursor.getString(_cursorIndexOfPullRefreshFallImage);
        // Decoded through the converter, matching how index 22 is encoded in the insert adapter;
        // the float image on the next lines is copied as plain text.
        _item.pullRefreshFallImage = LaunchAdConverters.fromColumnValue(_tmpPullRefreshFallImage);
        final String _tmpPullRefreshFloatImage;
        _tmpPullRefreshFloatImage = _cursor.getString(_cursorIndexOfPullRefreshFloatImage);
        _item.pullRefreshFloatImage = _tmpPullRefreshFloatImage;
        final long _tmpLastUseTime;
        _tmpLastUseTime = _cursor.getLong(_cursorIndexOfLastUseTime);
        _item.lastUseTime = _tmpLastUseTime;
        _result.add(_item);
      }
      // Rows appear in whatever order SQLite returns them, since the query has no ORDER BY.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen here whether the loop finishes or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every ad with the given template, with no time filter, unlike queryRecordsSince. A
   * null template binds NULL, which matches no row, so the result is an empty list.
   */
  @Override
  public List<LaunchAdInfo> queryRecords(String templateType) {
    final String _sql = "SELECT * FROM launch_ad_info WHERE template = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (templateType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateType);
    }
    // The query runs on the calling thread; the mapping that follows is the same field-by-field
    // copy used in queryRecordsSince.
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfImageBottom = _cursor.getColumnIndexOrThrow("image_bottom");
      final int _cursorIndexOfImpressionTracks = _cursor.getColumnIndexOrThrow("impression_tracks");
      final int _cursorIndexOfClickTracks = _cursor.getColumnIndexOrThrow("click_tracks");
      final int _cursorIndexOfCloseTracks = _cursor.getColumnIndexOrThrow("close_tracks");
      final int _cursorIndexOfEffectTracks = _cursor.getColumnIndexOrThrow("effect_tracks");
      final int _cursorIndexOfViewTracks = _cursor.getColumnIndexOrThrow("view_tracks");
      final int _cursorIndexOfVideoTracks = _cursor.getColumnIndexOrThrow("video_tracks");
      final int _cursorIndexOfConversionTracks = _cursor.getColumnIndexOrThrow("conversion_tracks");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfLandingUrl = _cursor.getColumnIndexOrThrow("landing_url");
      final int _cursorIndexOfExternalClickUrl = _cursor.getColumnIndexOrThrow("external_click_url");
      final int _cursorIndexOfZaAdInfo = _cursor.getColumnIndexOrThrow("za_ad_info");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfTemplate = _cursor.getColumnIndexOrThrow("template");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfPullRefreshLoadingImage = _cursor.getColumnIndexOrThrow("pull_refresh_loading_image");
      final int _cursorIndexOfPullRefreshFallImage = _cursor.getColumnIndexOrThrow("pull_refresh_fall_image");
      final int _cursorIndexOfPullRefreshFloatImage = _cursor.getColumnIndexOrThrow("pull_refresh_float_image");
      final int _cursorIndexOfLastUseTime = _cursor.getColumnIndexOrThrow("last_use_time");
      // Starts empty, so the method returns an empty list, not null, when no ad has this template.
      final List<LaunchAdInfo> _result = new ArrayList<LaunchAdInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LaunchAdInfo _item;
        _item = new LaunchAdInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.imageUrl = _tmpImageUrl;
        final String _tmpImageBottom;
        _tmpImageBottom = _cursor.getString(_cursorIndexOfImageBottom);
        _item.imageBottom = _tmpImageBottom;
        final String _tmpImpressionTracks;
        _tmpImpressionTracks = _cursor.getString(_cursorIndexOfImpressionTracks);
        // The seven tracking columns and the pull-refresh fall image are decoded through the
        // converter; every other string column is copied as stored.
        _item.impressionTracks = LaunchAdConverters.fromColumnValue(_tmpImpressionTracks);
        final String _tmpClickTracks;
        _tmpClickTracks = _cursor.getString(_cursorIndexOfClickTracks);
        _item.clickTracks = LaunchAdConverters.fromColumnValue(_tmpClickTracks);
        final String _tmpCloseTracks;
        _tmpCloseTracks = _cursor.getString(_cursorIndexOfCloseTracks);
        _item.closeTracks = LaunchAdConverters.fromColumnValue(_tmpCloseTracks);
        final String _tmpEffectTracks;
        _tmpEffectTracks = _cursor.getString(_cursorIndexOfEffectTracks);
        _item.effectTracks = LaunchAdConverters.fromColumnValue(_tmpEffectTracks);
        final String _tmpViewTracks;
        _tmpViewTracks = _cursor.getString(_cursorIndexOfViewTracks);
        _item.viewTracks = LaunchAdConverters.fromColumnValue(_tmpViewTracks);
        final String _tmpVideoTracks;
        _tmpVideoTracks = _cursor.getString(_cursorIndexOfVideoTracks);
        _item.videoTracks = LaunchAdConverters.fromColumnValue(_tmpVideoTracks);
        final String _tmpConversionTracks;
        _tmpConversionTracks = _cursor.getString(_cursorIndexOfConversionTracks);
        _item.conversionTracks = LaunchAdConverters.fromColumnValue(_tmpConversionTracks);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.endTime = _tmpEndTime;
        final String _tmpLandingUrl;
        _tmpLandingUrl = _cursor.getString(_cursorIndexOfLandingUrl);
        _item.landingUrl = _tmpLandingUrl;
        final String _tmpExternalClickUrl;
        _tmpExternalClickUrl = _cursor.getString(_cursorIndexOfExternalClickUrl);
        _item.externalClickUrl = _tmpExternalClickUrl;
        final String _tmpZaAdInfo;
        _tmpZaAdInfo = _cursor.getString(_cursorIndexOfZaAdInfo);
        _item.zaAdInfo = _tmpZaAdInfo;
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.category = _tmpCategory;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.description = _tmpDescription;
        final String _tmpTemplate;
        _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        _item.template = _tmpTemplate;
        final String _tmpVideoUrl;
        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.videoUrl = _tmpVideoUrl;
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.videoId = _tmpVideoId;
        final String _tmpPullRefreshLoadingImage;
        _tmpPullRefreshLoadingImage = _cursor.getString(_cursorIndexOfPullRefreshLoadingImage);
        _item.pullRefreshLoadingImage = _tmpPullRefreshLoadingImage;
        final String _tmpPullRefreshFallImage;
        _tmpPullRefreshFallImage = _cursor.getString(_cursorIndexOfPullRefreshFallImage);
        _item.pullRefreshFallImage = LaunchAdConverters.fromColumnValue(_tmpPullRefreshFallImage);
        final String _tmpPullRefreshFloatImage;
        _tmpPullRefreshFloatImage = _cursor.getString(_cursorIndexOfPullRefreshFloatImage);
        _item.pullRefreshFloatImage = _tmpPullRefreshFloatImage;
        final long _tmpLastUseTime;
        _tmpLastUseTime = _cursor.getLong(_cursorIndexOfLastUseTime);
        _item.lastUseTime = _tmpLastUseTime;
        _result.add(_item);
      }
      // Order of the returned ads is whatever SQLite yields, as the query sets none.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the whole `launch_ad_info` table with no filter, so expired ads and every template are
   * included.
   */
  @Override
  public List<LaunchAdInfo> loadAllRecords() {
    final String _sql = "SELECT * FROM launch_ad_info";
    // Zero arguments are declared because the SQL has no placeholders; nothing is bound before the
    // query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfImageBottom = _cursor.getColumnIndexOrThrow("image_bottom");
      final int _cursorIndexOfImpressionTracks = _cursor.getColumnIndexOrThrow("impression_tracks");
      final int _cursorIndexOfClickTracks = _cursor.getColumnIndexOrThrow("click_tracks");
      final int _cursorIndexOfCloseTracks = _cursor.getColumnIndexOrThrow("close_tracks");
      final int _cursorIndexOfEffectTracks = _cursor.getColumnIndexOrThrow("effect_tracks");
      final int _cursorIndexOfViewTracks = _cursor.getColumnIndexOrThrow("view_tracks");
      final int _cursorIndexOfVideoTracks = _cursor.getColumnIndexOrThrow("video_tracks");
      final int _cursorIndexOfConversionTracks = _cursor.getColumnIndexOrThrow("conversion_tracks");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfLandingUrl = _cursor.getColumnIndexOrThrow("landing_url");
      final int _cursorIndexOfExternalClickUrl = _cursor.getColumnIndexOrThrow("external_click_url");
      final int _cursorIndexOfZaAdInfo = _cursor.getColumnIndexOrThrow("za_ad_info");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfTemplate = _cursor.getColumnIndexOrThrow("template");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfPullRefreshLoadingImage = _cursor.getColumnIndexOrThrow("pull_refresh_loading_image");
      final int _cursorIndexOfPullRefreshFallImage = _cursor.getColumnIndexOrThrow("pull_refresh_fall_image");
      final int _cursorIndexOfPullRefreshFloatImage = _cursor.getColumnIndexOrThrow("pull_refresh_float_image");
      final int _cursorIndexOfLastUseTime = _cursor.getColumnIndexOrThrow("last_use_time");
      // Capacity equals the table's row count at query time; an empty table gives an empty list.
      final List<LaunchAdInfo> _result = new ArrayList<LaunchAdInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LaunchAdInfo _item;
        _item = new LaunchAdInfo();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.imageUrl = _tmpImageUrl;
        final String _tmpImageBottom;
        _tmpImageBottom = _cursor.getString(_cursorIndexOfImageBottom);
        _item.imageBottom = _tmpImageBottom;
        final String _tmpImpressionTracks;
        _tmpImpressionTracks = _cursor.getString(_cursorIndexOfImpressionTracks);
        // Decoded the same way as in queryRecords, so records loaded here can be compared with or
        // written back through the insert adapter unchanged.
        _item.impressionTracks = LaunchAdConverters.fromColumnValue(_tmpImpressionTracks);
        final String _tmpClickTracks;
        _tmpClickTracks = _cursor.getString(_cursorIndexOfClickTracks);
        _item.clickTracks = LaunchAdConverters.fromColumnValue(_tmpClickTracks);
        final String _tmpCloseTracks;
        _tmpCloseTracks = _cursor.getString(_cursorIndexOfCloseTracks);
        _item.closeTracks = LaunchAdConverters.fromColumnValue(_tmpCloseTracks);
        final String _tmpEffectTracks;
        _tmpEffectTracks = _cursor.getString(_cursorIndexOfEffectTracks);
        _item.effectTracks = LaunchAdConverters.fromColumnValue(_tmpEffectTracks);
        final String _tmpViewTracks;
        _tmpViewTracks = _cursor.getString(_cursorIndexOfViewTracks);
        _item.viewTracks = LaunchAdConverters.fromColumnValue(_tmpViewTracks);
        final String _tmpVideoTracks;
        _tmpVideoTracks = _cursor.getString(_cursorIndexOfVideoTracks);
        _item.videoTracks = LaunchAdConverters.fromColumnValue(_tmpVideoTracks);
        final String _tmpConversionTracks;
        _tmpConversionTracks = _cursor.getString(_cursorIndexOfConversionTracks);
        _item.conversionTracks = LaunchAdConverters.fromColumnValue(_tmpConversionTracks);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.startTime = _tmpStartTime;
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.endTime = _tmpEndTime;
        final String _tmpLandingUrl;
        _tmpLandingUrl = _cursor.getString(_cursorIndexOfLandingUrl);
        _item.landingUrl = _tmpLandingUrl;
        final String _tmpExternalClickUrl;
        _tmpExternalClickUrl = _cursor.getString(_cursorIndexOfExternalClickUrl);
        _item.externalClickUrl = _tmpExternalClickUrl;
        final String _tmpZaAdInfo;
        _tmpZaAdInfo = _cursor.getString(_cursorIndexOfZaAdInfo);
        _item.zaAdInfo = _tmpZaAdInfo;
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.category = _tmpCategory;
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.description = _tmpDescription;
        final String _tmpTemplate;
        _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
        _item.template = _tmpTemplate;
        final String _tmpVideoUrl;
        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.videoUrl = _tmpVideoUrl;
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        _item.videoId = _tmpVideoId;
        final String _tmpPullRefreshLoadingImage;
        _tmpPullRefreshLoadingImage = _cursor.getString(_cursorIndexOfPullRefreshLoadingImage);
        _item.pullRefreshLoadingImage = _tmpPullRefreshLoadingImage;
        final String _tmpPullRefreshFallImage;
        _tmpPullRefreshFallImage = _cursor.getString(_cursorIndexOfPullRefreshFallImage);
        // Kept in step with the fall image encoding at bind index 22 of the insert adapter.
        _item.pullRefreshFallImage = LaunchAdConverters.fromColumnValue(_tmpPullRefreshFallImage);
        final String _tmpPullRefreshFloatImage;
        _tmpPullRefreshFloatImage = _cursor.getString(_cursorIndexOfPullRefreshFloatImage);
        _item.pullRefreshFloatImage = _tmpPullRefreshFloatImage;
        final long _tmpLastUseTime;
        _tmpLastUseTime = _cursor.getLong(_cursorIndexOfLastUseTime);
        _item.lastUseTime = _tmpLastUseTime;
        _result.add(_item);
      }
      // The list holds fresh entity objects; changing them does not touch the database until they
      // are passed to an insert or delete method.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every cached resource entry with its last use time, in the order SQLite returns them;
   * an empty table gives an empty list.
   */
  @Override
  public List<LaunchResource> loadAllAds() {
    final String _sql = "SELECT * FROM launch_resource";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.database.query(_statement);
    try {
      final int _cursorIndexOfResourceUrl = _cursor.getColumnIndexOrThrow("resource_url");
      final int _cursorIndexOfLastUseTime = _cursor.getColumnIndexOrThrow("last_use_time");
      // Sized from the cursor's row count so the list does not grow while rows are added.
      final List<LaunchResource> _result = new ArrayList<LaunchResource>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LaunchResource _item;
        _item = new LaunchResource();
        final String _tmpUrl;
        // resourceUrl may come back null if a row was inserted with a null URL, since the insert
        // adapter binds NULL in that case.
        _tmpUrl = _cursor.getString(_cursorIndexOfResourceUrl);
        _item.resourceUrl = _tmpUrl;
        final long _tmpLastUseTime;
        _tmpLastUseTime = _cursor.getLong(_cursorIndexOfLastUseTime);
        _item.lastUseTime = _tmpLastUseTime;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The adapter's handle reports how many rows it deleted, but that count is dropped here, so a
   * record with no matching id is a silent no-op.
   */
  @Override
  public void deleteRecord(final LaunchAdInfo ad) {
    this.database.beginTransaction();
    try {
      // The delete commits only after setTransactionSuccessful; an exception skips that call, and
      // endTransaction in the finally block rolls back.
      this.adInfoDeleter.handle(ad);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Removes the resource row whose URL matches the entity, in its own transaction; no matching row
   * means nothing changes and no error is raised.
   */
  @Override
  public void deleteAd(final LaunchResource ad) {
    this.database.beginTransaction();
    try {
      this.resourceDeleter.handle(ad);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
