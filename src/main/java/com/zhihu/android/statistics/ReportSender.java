/*
 * Sends a report entity in the background. send queues the work on the RxJava io scheduler and
 * returns at once. doReport then fills the entity's fixed fields and posts its field map through
 * the shared service.
 */
package com.zhihu.android.statistics;

import android.content.Context;
import android.util.Log;

import com.zhihu.android.api.service.StatisticsService;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.module.AppConfig;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class ReportSender {

    private static StatisticsService api;

    public static void send(final Context context, final BaseReportEntity entity) {
        // The service is created on the first send and reused by every later call.
        if (api == null) {
            api = NetworkUtils.createService(StatisticsService.class);
        }

        Completable.fromAction(() -> doReport(context, entity))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static void doReport(Context context, BaseReportEntity entity) {
        if (entity != null) {
            // init runs on the io thread, so device lookups stay off the caller's thread; a null
            // entity sends nothing.
            entity.init(context.getApplicationContext());

            api.report(entity.getFieldsMap()).subscribe(apiResponse -> {
                if (AppConfig.isLogEnabled()) {
                    Log.d("zed:report", apiResponse + "");
                }
            }, throwable -> {
                throwable.printStackTrace();
                Log.e("zed:report", throwable.getMessage() + "");
            });
        }
    }

}
