/*
 * CallbackTask calls run() off the main thread, then onResult() with its return value.
 */
package com.zhihu.android.cloudid;

interface TaskCallback {
    public String run();
    public void onResult(final String result);
}
