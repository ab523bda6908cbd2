/*
 * The pair of callbacks that AdAsyncTask drives; the value doInBackground returns reaches
 * onPostExecute unchanged.
 */
package com.zhihu.android.sdk.launchad.support;

import com.zhihu.android.sdk.launchad.model.LaunchAd;

/**
 * Work for AdAsyncTask: doInBackground runs off the main thread, onPostExecute on it.
 */
public interface AdTask {
    LaunchAd doInBackground();

    void onPostExecute(LaunchAd launchAd);
}
