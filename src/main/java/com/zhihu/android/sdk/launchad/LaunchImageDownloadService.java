/*
 * On each non-null intent, starts LaunchAdCacheThread on the RxJava io scheduler and returns
 * without waiting for it to finish.
 */
package com.zhihu.android.sdk.launchad;

import android.app.IntentService;
import android.content.Intent;

public class LaunchImageDownloadService extends IntentService {
    public LaunchImageDownloadService() {
        super(LaunchImageDownloadService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            io.reactivex.Completable.fromRunnable(new LaunchAdCacheThread(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }
}
