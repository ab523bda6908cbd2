/*
 * Holds one shared OkHttpClient with a 15 s connect timeout and a 30 s read timeout.
 * ApiServiceFactory derives its client from it, so changing these values affects every service.
 */
package com.zhihu.android.api.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The app's one okhttp client; others are made from it with newBuilder(). */
public class OkHttpFamily {

    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
}
