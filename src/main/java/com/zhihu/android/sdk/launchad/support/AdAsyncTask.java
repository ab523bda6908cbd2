/*
 * Adapts an AdTask to the platform AsyncTask. doInBackground runs on a worker thread, and whatever
 * LaunchAd it returns, null included, goes to onPostExecute on the main thread.
 */
package com.zhihu.android.sdk.launchad.support;

import android.os.AsyncTask;

import com.zhihu.android.sdk.launchad.model.LaunchAd;

/**
 * Runs an AdTask in the background and hands its result to the main thread.
 */
public class AdAsyncTask extends AsyncTask<Void, Void, LaunchAd> {
    private final AdTask task;

    public AdAsyncTask(AdTask task) {
        this.task = task;
    }

    @Override
    protected LaunchAd doInBackground(Void... voids) {
        return task.doInBackground();
    }

    @Override
    protected void onPostExecute(LaunchAd launchAd) {
        task.onPostExecute(launchAd);
    }
}
