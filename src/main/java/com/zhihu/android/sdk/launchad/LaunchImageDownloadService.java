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
            // A null intent is ignored; otherwise a LaunchAdCacheThread is run asynchronously, not
            // on this worker thread.
            d.c.b_2.a(new LaunchAdCacheThread(this)).b(d.c.i.a_2.b()).an_();
        }
    }
}
