/*
 * Runs a TaskCallback on an AsyncTask: run() on a background thread, then onResult() on the main
 * thread with the value run() returned.
 */
package com.zhihu.android.cloudid;

import android.os.AsyncTask;

class CallbackTask extends AsyncTask<Void, Void, String> {
    private TaskCallback callback;

    public CallbackTask(TaskCallback callback) {
        this.callback = callback;
    }

    protected String runTask(Void... params) {
        return callback.run();
    }

    protected void onResult(String result) {
        callback.onResult(result);
        // Cleared after delivery so the finished task no longer holds the callback.
        callback = null;
    }

    @Override
    protected String doInBackground(Void... params) {
        return runTask(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onResult(result);
    }
}
