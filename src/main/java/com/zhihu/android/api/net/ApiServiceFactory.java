/*
 * Builds Retrofit services over one shared OkHttp client and sends their requests to a base URL
 * that can change at run time. Callers call init once, add interceptors, then call createService.
 * The Retrofit is built lazily and rebuilt after each addInterceptor. Every request is made
 * against a placeholder host, and the last interceptor swaps that host for the current setting.
 */
package com.zhihu.android.api.net;

import android.content.Context;

import com.zhihu.android.api.util.ActorConverter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the app's Retrofit services. The API base URL is a setting ({@link #setBaseUrl}, or the
 * system property {@code api.base_url}); it is read on each request, so services made before it
 * is set reach it too.
 */
public class ApiServiceFactory {

    public static final String BASE_URL_PROPERTY = "api.base_url";

    /** Retrofit needs a base URL when it is built; requests to it go to the setting instead. */
    private static final HttpUrl UNSET = HttpUrl.parse("http://api.invalid/");

    private static final List<Interceptor> sInterceptors = new CopyOnWriteArrayList<>();
    /**
     * Starts from the system property and is null when that is unset. It is volatile because
     * setBaseUrl writes it on any thread and OkHttp threads read it.
     */
    private static volatile String sBaseUrl = System.getProperty(BASE_URL_PROPERTY);
    private static Context sContext;
    private static Retrofit sRetrofit;

    public static void init(Context context) {
        // Stores the application context so the static field never holds an Activity; getContext
        // returns null until this runs.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    /** Adds an interceptor to the API client (see Interceptors.install); later services get it. */
    public static synchronized void addInterceptor(Interceptor interceptor) {
        sInterceptors.add(interceptor);
        // Drops the built Retrofit so the next createService builds a client with this
        // interceptor. Services created earlier keep the old client and never see the new
        // interceptor.
        sRetrofit = null;
    }

    public static <T> T createService(Class<T> service) {
        return retrofit().create(service);
    }

    private static synchronized Retrofit retrofit() {
        if (sRetrofit == null) {
            // newBuilder keeps the shared client's timeouts and connection pool.
            OkHttpClient.Builder builder = OkHttpFamily.CLIENT.newBuilder();
            for (Interceptor interceptor : sInterceptors) {
                builder.addInterceptor(interceptor);
            }
            // Added last, so the interceptors added before it see the placeholder URL, and only
            // the outgoing request carries the real base.
            OkHttpClient client = builder.addInterceptor(ApiServiceFactory::toBaseUrl).build();
            // Retrofit requires a base URL when it is built; UNSET fills that slot, and relative
            // paths resolve against it.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(UNSET)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JacksonConverterFactory.create(ActorConverter.create()))
                    .build();
        }
        return sRetrofit;
    }

    private static okhttp3.Response toBaseUrl(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // Requests to any other host, such as an absolute @Url, pass through untouched.
        if (url.host().equals(UNSET.host())) {
            HttpUrl base = sBaseUrl == null ? null : HttpUrl.parse(sBaseUrl);
            if (base == null) {
                // Also reached when the setting does not parse, so the call fails with this
                // IOException instead of going to the placeholder host.
                throw new IOException("the API base URL setting is not set");
            }
            // The request's query replaces any query in the setting. The request's path segments
            // are then appended after the base's own path, so a base path of /api/ with a request
            // path of people/self gives /api/people/self.
            HttpUrl.Builder builder = base.newBuilder().encodedQuery(url.encodedQuery());
            for (String segment : url.encodedPathSegments()) {
                builder.addEncodedPathSegment(segment);
            }
            request = request.newBuilder().url(builder.build()).build();
        }
        return chain.proceed(request);
    }
}
