package com.zhihu.android.app.util;

import android.content.Context;
import android.text.TextUtils;

import d.c.i_2;

import com.zhihu.android.ad.room.dao.AdLogDao;
import com.zhihu.android.ad.room.database.AdDatabaseManager;
import com.zhihu.android.ad.room.entity.AdLog;

import java.util.List;

public class AdRoomHelper {

    /**
     * 读取ROOM中的广告数据，读取后从数据库中删除
     */
    public static i_2<List<AdLog>> loadAds(Context context) {
        // A null context gives a null result, not an empty one, so callers must check for null
        // before subscribing.
        if (context == null) {
            return null;
        }

        AdLogDao adLogDao = AdDatabaseManager.getInstance().getDatabase(context).adLogDao();
        return adLogDao.getAll()
                .a(d.c.i.a_2.b())
                .b(d.c.i.a_2.b())
                .a(list -> list != null && list.size() > 0)
                .a(list -> {
                    // Rows are deleted only after they have been read, so each stored record is
                    // handed out once and then removed.
                    adLogDao.delete(list);
                });
    }

    /**
     * 将广告数据写入到数据库中
     *
     * @param context 上下文
     * @param content 广告内容
     */
    public static void saveAdRecord(Context context, String content) {
        // Empty content is never stored.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }

        d.c.b_2.a((d.c.f_2) emitter -> {
            AdLog adLog = new AdLog();
            // The timestamp is taken when the insert runs, not when this method is called.
            adLog.setTime(System.currentTimeMillis());
            adLog.setContent(content);

            AdDatabaseManager.getInstance().getDatabase(context).adLogDao().insert(adLog);
            emitter.a();
        }).a(d.c.i.a_2.b()).b(d.c.i.a_2.b()).an_();
    }

}
