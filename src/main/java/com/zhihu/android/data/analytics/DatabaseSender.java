/*
 * Processor that writes each log entry to the local database on an RxJava IO thread instead of
 * sending it, and always reports itself as asynchronous. A locked database hands the entry to
 * sendDelayed. Any other exception or an out-of-memory error reports it through dispatch with
 * false.
 */
package com.zhihu.android.data.analytics;

import android.database.sqlite.SQLiteDatabaseLockedException;

import com.zhihu.za.proto.ZaLogEntry;

class DatabaseSender extends AsyncLogProcessor {
    public DatabaseSender() {
    }

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void deliver(final ZaLogEntry entry) {
        io.reactivex.Completable.fromRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    LogDatabaseManager.getInstance().insert(entry);
                } catch (SQLiteDatabaseLockedException e) {
                    e.printStackTrace();
                    //若写数据库异常，先放入延迟发送队列
                    sendDelayed(entry);
                } catch (Exception e) {
                    // This branch includes the IllegalStateException that LogDatabaseManager
                    // throws before init has run.
                    e.printStackTrace();
                    dispatch(entry, false);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    dispatch(entry, false);
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }
}
