/*
 * Keeps one process-wide RuidManager, created eagerly, that records the appId, appKey and debug
 * flag passed to init and caches the ruid read from RuidPreferences. getRuid returns null until
 * init has succeeded, then whatever value init last read.
 */
package com.zhihu.android.ruid;

import android.content.Context;
import android.text.TextUtils;

import com.zhihu.android.ruid.prefs.RuidPreferences;

public class RuidManager {

    private String sdkVersion;
    private String appId;
    private String appKey;
    private boolean debug;

    private String ruid;

    private boolean initialized;

    private static RuidManager instance = new RuidManager();

    private RuidManager() {
        initialized = false;
        sdkVersion = "12";
    }

    public static RuidManager getInstance() {
        return instance;
    }

    /**
     * Throws IllegalArgumentException for a null context or a null or empty appId or appKey before
     * changing any state; each successful call rereads the ruid.
     */
    public void init(Context context, String appId, String appKey, boolean debug) {
        if (context == null) {
            throw new IllegalArgumentException("Context should not be null.");
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("Arguments should not be null.");
        }

        initialized = true;
        this.appId = appId;
        this.appKey = appKey;
        this.debug = debug;

        ruid = RuidPreferences.getRuid(context);
    }

    public String getRuid() {
        return ruid;
    }

}
