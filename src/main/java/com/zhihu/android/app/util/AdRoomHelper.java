/*
 * Stores and reads ad log records in the Room ad database on the io scheduler. saveAdRecord
 * inserts one timestamped row per non-empty content string and does not wait for the insert to
 * finish. loadAds emits the rows that getAll returns, if there are any, and then deletes those
 * same rows, so a row is handed out by one load only.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import com.zhihu.android.ad.room.dao.AdLogDao;
import com.zhihu.android.sdk.launchad.room.database.AdDatabase;
import com.zhihu.android.ad.room.entity.AdLog;

import java.util.List;

public class AdRoomHelper {

    /**
     * 读取ROOM中的广告数据，读取后从数据库中删除
     */
    public static Maybe<List<AdLog>> loadAds(Context context) {
        if (context == null) {
            // A null context yields a null Maybe rather than an empty one, so callers have to
            // check the result before subscribing.
            return null;
        }

        AdLogDao adLogDao = AdDatabase.getInstance().getDatabase(context).adLogDao();
        return adLogDao.getAll()
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .filter(list -> list != null && list.size() > 0)
                .doOnSuccess(list -> {
                    // This runs on the io scheduler because observeOn comes earlier in the chain.
                    // The filter above means an empty table completes without emitting and deletes
                    // nothing.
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
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }

        Completable.create((CompletableEmitter emitter) -> {
            AdLog adLog = new AdLog();
            adLog.setTimeStamp(System.currentTimeMillis());
            adLog.setUrl(content);

            AdDatabase.getInstance().getDatabase(context).adLogDao().insert(adLog);
            emitter.onComplete();
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe();
    }

}
