package com.zhihu.android.ad.room.dao;

import d.c.i_2;

import com.zhihu.android.ad.room.entity.AdLog;

import java.util.List;

/**
 * Data access for stored AdLog rows.
 */
public interface AdLogDao {
    void delete(List<AdLog> list);

    /**
     * The rows are returned wrapped in i_2 rather than as a direct list.
     */
    i_2<List<AdLog>> getAll();

    void insert(AdLog adLog);
}
