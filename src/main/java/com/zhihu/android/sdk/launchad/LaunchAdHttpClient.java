/*
 * Sends launch ad requests and tracking pings through OkHttp from a lazily created singleton. One
 * shared OkHttpClient.Builder carries the header interceptor. Each call sets the timeouts for its
 * type on that builder and builds a fresh client from it, so settings from one call stay on the
 * builder for the next. requestAd builds the URL for a type code, fetches it asynchronously and
 * parses the JSON into LaunchAdResponse. It then runs the callback's onResponse in an AdAsyncTask
 * and delivers that result to onLaunchAd. reportUrl sends a GET and ignores its outcome.
 */
package com.zhihu.android.sdk.launchad;

import android.text.TextUtils;
import android.util.Log;

import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.sdk.launchad.model.LaunchAd;
import com.zhihu.android.sdk.launchad.model.LaunchAdResponse;
import com.zhihu.android.sdk.launchad.model.NetworkTimeouts;
import com.zhihu.android.sdk.launchad.support.AdAsyncTask;
import com.zhihu.android.sdk.launchad.support.AdResponseCallback;
import com.zhihu.android.sdk.launchad.support.AdTask;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class LaunchAdHttpClient {

    /**
     * Assigned once by getInstance.
     */
    private static LaunchAdHttpClient instance;

    private OkHttpClient.Builder clientBuilder;

    private Interceptor interceptor;

    /**
     * True only until the first type-71 request; buildUrl passes it to the real-time launch URL
     * and then clears it.
     */
    private boolean firstRequest = true;

    private LaunchAdHttpClient() {
        clientBuilder = new OkHttpClient.Builder();
        interceptor = new HeaderInterceptor();
        clientBuilder.addInterceptor(interceptor);
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads that both passed the outer check from each creating an
     * instance.
     */
    public static LaunchAdHttpClient getInstance() {
        if (instance == null) {
            synchronized (LaunchAdHttpClient.class) {
                if (instance == null) {
                    instance = new LaunchAdHttpClient();
                }
            }
        }

        return instance;
    }

    /**
     * Maps a type code to a URL from LaunchUrls, built with the manager's fast-refresh flag and
     * config and the screen size. Any code other than 70 to 73 gives an empty string.
     */
    private String buildUrl(int where) {
        String url = "";
        switch (where) {
            case 70:
                url = LaunchUrls.buildLaunchUrl(LaunchAdManager.getInstance().isFastRefresh(), LaunchAdManager.getInstance().getConfig(), DeviceInfo2.getScreenWidth(), DeviceInfo2.getScreenHeight());
                break;
            case 71:
                url = LaunchUrls.buildRealTimeLaunchUrl(LaunchAdManager.getInstance().isFastRefresh(), LaunchAdManager.getInstance().getConfig(), DeviceInfo2.getScreenWidth(), DeviceInfo2.getScreenHeight(), firstRequest, LaunchAdManager.getInstance().isListening());
                firstRequest = false;
                break;
            case 72:
                url = LaunchUrls.buildRealTimePullRefreshUrl(LaunchAdManager.getInstance().isFastRefresh(), LaunchAdManager.getInstance().getConfig(), DeviceInfo2.getScreenWidth(), DeviceInfo2.getScreenHeight());
                break;
            case 73:
                url = LaunchUrls.buildRealTimeSecondFloorUrl(LaunchAdManager.getInstance().isFastRefresh(), LaunchAdManager.getInstance().getConfig(), DeviceInfo2.getScreenWidth(), DeviceInfo2.getScreenHeight());
                break;
        }

        return url;
    }

    /**
     * The callback is required, and timeoutType chooses both the URL and the timeouts.
     */
    public void requestAd(final int timeoutType, final AdResponseCallback callback) {
        if (null == callback) {
            throw new IllegalArgumentException("LaunchAdInterface should not be null.");
        }

        // An exception while building or enqueueing the request is logged instead of thrown, and
        // the callback is then never called; IncompatibleClassChangeError is caught and ignored.
        try {
            final String requestUrl = buildUrl(timeoutType);
            final NetworkTimeouts networkTimeouts = new NetworkTimeouts(timeoutType);
            clientBuilder.readTimeout(networkTimeouts.getReadTimeout(), TimeUnit.MILLISECONDS);
            clientBuilder.connectTimeout(networkTimeouts.getConnectTimeout(), TimeUnit.MILLISECONDS);
            // retryOnConnectionFailure stays set on the shared builder, so later reportUrl clients
            // keep it too.
            clientBuilder.retryOnConnectionFailure(true);

            Request launchAdRequest = new Request.Builder().get().url(requestUrl).build();

            clientBuilder.build().newCall(launchAdRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure goes to onError, followed by a null ad, so the caller
                    // still receives onLaunchAd.
                    if (null != callback) {
                        callback.onError(requestUrl, e);
                        callback.onLaunchAd(null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LaunchAdResponse launchAdResponse = null;
                    if (response.isSuccessful()) {
                        // Responses that fail the check get onLaunchAd(null). An empty body
                        // passes null to parseResponse. Parsing runs through AdAsyncTask, not on
                        // this callback thread.
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            launchAdResponse = ActorConverter.fromJson(json, LaunchAdResponse.class);
                        }
                        if (null != callback) {
                            // Copied to a final local so the anonymous AdTask can read it.
                            final LaunchAdResponse finalLaunchAdResponse = launchAdResponse;
                            AdAsyncTask t = new AdAsyncTask(new AdTask() {
                                @Override
                                public LaunchAd doInBackground() {
                                    return callback.onResponse(finalLaunchAdResponse);
                                }

                                @Override
                                public void onPostExecute(LaunchAd ad) {
                                    callback.onLaunchAd(ad);
                                }
                            });
                            t.execute();
                        }
                    } else if (null != callback) {
                        // An unsuccessful HTTP status skips parsing and answers with a null ad
                        // right away.
                        callback.onLaunchAd(null);
                    }
                    if (response != null) {
                        // Closing releases the connection; in the success path the body has
                        // already been read as a string.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("---", "---launch exception:" + e.getMessage());
        } catch (IncompatibleClassChangeError error) {
        }
    }

    /**
     * Sends a GET for a tracking URL using the timeouts for code 81. Failures are ignored and the
     * response is only closed. An empty URL sends nothing.
     */
    public void reportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            NetworkTimeouts networkTimeouts = new NetworkTimeouts(81);
            clientBuilder.readTimeout(networkTimeouts.getReadTimeout(), TimeUnit.MILLISECONDS);
            clientBuilder.connectTimeout(networkTimeouts.getConnectTimeout(), TimeUnit.MILLISECONDS);

            Request launchAdRequest = new Request.Builder().get().url(url).build();

            clientBuilder.build().newCall(launchAdRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null) {
                        response.close();
                    }
                }
            });
        }
    }

}
