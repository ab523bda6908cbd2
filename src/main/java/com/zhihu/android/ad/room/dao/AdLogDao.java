package com.zhihu.android.ad.room.dao;

import io.reactivex.Maybe;

import com.zhihu.android.ad.room.entity.AdLog;

import java.util.List;

/**
 * Data access for stored AdLog rows.
 */
public interface AdLogDao {
    void delete(List<AdLog> list);

    /**
     * The rows are returned wrapped in a Maybe rather than as a direct list.
     */
    Maybe<List<AdLog>> getAll();

    void insert(AdLog adLog);
}
