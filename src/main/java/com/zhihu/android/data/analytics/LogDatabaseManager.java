/*
 * Process-wide singleton over the log database. init obtains the database from DatabaseProvider,
 * and the other methods use its log DAO to insert, load, delete and count records. loadLogs always
 * calls checkInitialized, and insert and deleteLogArray call it when given non-empty input; it
 * throws IllegalStateException before init has run. LogUploader catches that exception and calls
 * init again.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;

import com.zhihu.android.data.analytics.db.DatabaseProvider;
import com.zhihu.android.data.analytics.db.LogRecord;
import com.zhihu.android.data.analytics.db.ZALogDatabase;
import com.zhihu.za.proto.ZaLogEntry;

import java.util.List;

public class LogDatabaseManager {
    private ZALogDatabase database;

    private LogDatabaseManager() {
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and class
     * initialisation in the JVM makes that thread-safe without locks.
     */
    private static class InstanceHolder {
        private static LogDatabaseManager INSTANCE = new LogDatabaseManager();
    }

    public static LogDatabaseManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void checkInitialized() {
        if (database == null) {
            throw new IllegalStateException(
                    "Run init method first!");
        }
    }

    public List<LogRecord> loadLogs(int limit) {
        checkInitialized();
        return database.logDao().load(limit);
    }

    public void init(Context context) {
        DatabaseProvider.getInstance().reset();
        database = DatabaseProvider.getInstance().getDatabase(context);
    }

    /**
     * A null entry is ignored; otherwise the row stores the current wall-clock time and the
     * entry's encoded bytes.
     */
    public void insert(ZaLogEntry log) {
        if (log != null) {
            checkInitialized();
            LogRecord record = new LogRecord();
            record.setTimestamp(System.currentTimeMillis());
            record.setData(log.encode());
            database.logDao().insert(record);
        }
    }

    public void deleteLogs(List<LogRecord> logList) {
        if (logList != null && logList.size() != 0) {
            deleteLogArray(logList.toArray(new LogRecord[logList.size()]));
        }
    }

    public void deleteLogArray(LogRecord[] logsArray) {
        if (logsArray != null && logsArray.length != 0) {
            checkInitialized();
            database.logDao().delete(logsArray);
        }
    }

    public int count() {
        return database.logDao().count();
    }
}
