/*
 * Uploads logs stored in the local database in batches, then caps the table size. flushLogs checks
 * the batch-upload gate, runs uploadBatches, and then trimExcessLogs. Rows are deleted only after
 * the server accepts their batch, so rows that fail to upload remain for the next flush.
 */
package com.zhihu.android.data.analytics;

import android.content.Context;

import com.zhihu.android.data.analytics.db.LogRecord;
import com.zhihu.android.data.analytics.util.ConfigGate;
import com.zhihu.android.data.analytics.util.Log2;
import com.zhihu.za.proto.ZaLogBatchEntry;
import com.zhihu.za.proto.ZaLogEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class LogUploader {
    /**
     * Keeps the table at no more than 10000 rows: with 10250 rows it loads 250 records and deletes
     * them. Exceptions and errors are printed and kept from reaching the caller.
     */
    private static void trimExcessLogs() {
        try {
            int logCount = LogDatabaseManager.getInstance().count();
            //队列丢弃策略
            if (logCount > 10000) {
                LogDatabaseManager db = LogDatabaseManager.getInstance();
                int trimCount = logCount - 10000;
                List<LogRecord> dataList = db.loadLogs(trimCount);
                //先取出删除足够的条数，再进行删除
                LogDatabaseManager.getInstance().deleteLogs(dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever the gate was open and the upload ran, even if no batch reached the
     * server. Returns false for a null context or a closed gate.
     */
    public static boolean flushLogs(Context context) {
        //首先判断开关，然后执行上传
        //若上传失败则在数据库中保留数据
        boolean uploaded = false;
        if (context != null && ConfigGate.isBatchUploadEnabled(context, false)) {
            uploadBatches(context);
            trimExcessLogs();
            uploaded = true;
        }
        return uploaded;
    }

    private static void uploadBatches(Context context) {
        final int RETRY_TIMES = 3;
        final int UPLOAD_BATCH_SIZE = 200;
        int count = 0;
        // The gate is checked again on each pass, so turning batch upload off ends the loop. Only
        // failed passes raise count: successful batches keep going until the table is empty, and
        // three failures stop the loop early.
        while (count < RETRY_TIMES && ConfigGate.isBatchUploadEnabled(context, false)) {
            try {
                List<LogRecord> logsList = LogDatabaseManager.getInstance().loadLogs(UPLOAD_BATCH_SIZE);
                Log2.log("zaLogCount:" + logsList.size());
                if (logsList.size() <= 0) {
                    break;
                }
                List<ZaLogEntry> logs = new ArrayList<>();
                for (int i = 0; i < logsList.size(); i++) {
                    logs.add(ZaLogEntry.ADAPTER.decode(logsList.get(i).getData()));
                }
                boolean sended = true;
                if (logs.size() > 0) {
                    //上传完成后才能删除，否则保留下次上传
                    sended = ZAHttpClient.sendBatch(new ZaLogBatchEntry.Builder()
                            .entry(logs).build());
                    if (sended) {
                        Log2.log("batch send success :" + logs.size());
                        //删除原来保存的数据
                        LogDatabaseManager.getInstance().deleteLogs(logsList);
                    }
                }
                if (!sended) {
                    count++;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                count++;
                LogDatabaseManager.getInstance().init(context);
            } catch (IOException e) {
                e.printStackTrace();
                count++;
            } catch (Exception e) {
                e.printStackTrace();
                count++;
            } catch (Error e) {
                e.printStackTrace();
                count++;
            }
            try {
                // Waits 1.5 seconds after every pass, successful or not; only the break on an
                // empty table skips the wait.
                Thread.sleep(1500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
