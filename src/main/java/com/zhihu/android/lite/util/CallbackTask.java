/*
 * An AsyncTask wrapper that runs callback.compute on a worker thread and passes its result to
 * callback.onResult on the main thread. The result is typed Object, so the callback must cast it.
 */
package com.zhihu.android.lite.util;

import android.os.AsyncTask;

/** Computes a value off the main thread and hands it to its callback on the main thread. */
public class CallbackTask extends AsyncTask<Void, Void, Object> {
    private final TaskCallback callback;

    public CallbackTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return callback.compute();
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onResult(result);
    }

    public interface TaskCallback {
        Object compute();

        void onResult(Object result);
    }
}
