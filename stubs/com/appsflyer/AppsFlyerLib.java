package com.appsflyer;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the attribution SDK (not served by a registry; the attribution service is not
 * rebuilt): the called members only. It keeps the settings it is given and sends nothing; tracking
 * starts only after init with a key, and the attribution service answers as unreachable.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener listener;
    private boolean collectImei;
    private boolean collectAndroidId;
    private String imei;
    private String androidId;
    private String outOfStore;
    private int minTimeBetweenSessions;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setMinTimeBetweenSessions(int seconds) {
        minTimeBetweenSessions = seconds;
    }

    public void setCollectIMEI(boolean collect) {
        collectImei = collect;
    }

    public void setCollectAndroidID(boolean collect) {
        collectAndroidId = collect;
    }

    public void setImeiData(String imei) {
        this.imei = imei;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void setOutOfStore(String sourceName) {
        outOfStore = sourceName;
    }

    public void reportTrackSession(Context context) {
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener conversionListener, Context context) {
        devKey = key;
        listener = conversionListener;
        return this;
    }

    /**
     * Unlike the AppsFlyer SDK, which reports the launch to its servers and later passes
     * conversion data to the listener, this stub only sets tracking and at once reports a
     * conversion failure.
     */
    public void startTracking(Application application) {
        if (devKey == null) {
            return;
        }
        tracking = true;
        if (listener != null) {
            listener.onInstallConversionFailure("attribution service not available");
        }
    }

}
