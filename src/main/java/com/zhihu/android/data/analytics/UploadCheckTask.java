package com.zhihu.android.data.analytics;

import android.content.Context;

import com.zhihu.android.data.analytics.util.ConfigGate;

/**
 * Network sender that delivers asynchronously only when ConfigGate allows it.
 */
class UploadCheckTask extends NetworkSender {
    public UploadCheckTask(Context context, int batchSize) {
        super(context, batchSize);
    }

    @Override
    public boolean isAsync() {
        // Whether delivery is asynchronous follows the ConfigGate flag, with true as its default.
        return ConfigGate.isEnabled(context, true);
    }
}
