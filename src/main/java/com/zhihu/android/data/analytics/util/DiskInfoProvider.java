/*
 * Gives the used share, from 0 to 1, of the partition that holds the app's files directory.
 */
package com.zhihu.android.data.analytics.util;

import android.content.Context;
import android.os.StatFs;

/**
 * The share of the app's data partition that is in use.
 */
public class DiskInfoProvider {
    public static float getDiskInfo(Context context) {
        try {
            StatFs stat = new StatFs(context.getFilesDir().getPath());
            // The used share is one minus free over total, so 20 GB free of 64 GB gives 0.6875. A
            // zero total or any runtime exception gives 0.
            return stat.getTotalBytes() > 0 ? 1f - (float) stat.getAvailableBytes() / stat.getTotalBytes() : 0f;
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
