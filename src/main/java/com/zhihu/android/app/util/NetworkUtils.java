/*
 * Shared entry points for network code. Service creation goes to ApiServiceFactory, and
 * connectivity answers come from the active NetworkInfo. The two transformers can be composed on
 * Retrofit observables: checkResponse turns HTTP failures into errors, and applySchedulers moves
 * the work off the main thread. The integer constants are the only values getNetworkType returns.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.api.net.ResponseException;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/** Services, network state and the Rx transformers that the app's network calls share. */
public class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_MOBILE = 5;

    public static <T> T createService(Class<T> service) {
        return ApiServiceFactory.createService(service);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 another mobile network. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Wi-Fi is checked first. Every other connected type, not just mobile, goes on to the
        // subtype switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // The subtype is the radio technology the network reports, grouped here by generation.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // Newer or unknown subtypes, and any non-mobile type besides Wi-Fi, land here as
            // NETWORK_MOBILE.
            default:
                return NETWORK_MOBILE;
        }
    }

    /** Subscribes on the io scheduler and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // Subscription work, the network call included, runs on the io pool, and results arrive on
        // the main thread, so observers can touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes successful responses on; a failed one ends the stream with a ResponseException that
     * holds the ApiError of its body.
     */
    public static <T> ObservableTransformer<Response<T>, Response<T>> checkResponse() {
        return upstream -> upstream.map(response -> {
            if (!response.isSuccessful()) {
                // Throwing inside map ends the stream with onError, so later responses are not
                // delivered.
                throw new ResponseException(response);
            }
            return response;
        });
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context or a missing connectivity service yields null, which both public checks
        // treat as offline.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
