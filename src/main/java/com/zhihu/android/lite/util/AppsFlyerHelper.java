/*
 * Sets up the AppsFlyer SDK for the running application. Device identifiers and the install
 * channel go to the SDK first; then a session interval is set for newer target SDKs, a logging
 * conversion listener is registered through init, and tracking starts. initTracking and
 * setupAttribution run before init and startTracking, so the identifiers are in place when
 * tracking begins.
 */
package com.zhihu.android.lite.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zhihu.android.lite.app.MainApplication;

import java.util.Map;

public class AppsFlyerHelper {

    public static void initAppsFlyer() {
        Application application = MainApplication.getInstance();
        // Nothing is configured while MainApplication has no instance.
        if (application != null) {
            initTracking(application);

            // Applies only when the app targets API 23 (M) or higher.
            if (application.getApplicationInfo() != null
                    && application.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                com.appsflyer.AppsFlyerLib.getInstance().setMinTimeBetweenSessions(2);
            }

            // Each callback only logs at verbose level; conversion and attribution data are not
            // stored anywhere.
            com.appsflyer.AppsFlyerConversionListener conversionDataListener = new com.appsflyer.AppsFlyerConversionListener() {

                @Override
                public void onInstallConversionDataLoaded(Map<String, String> map) {
                    Log.v("AppsFlyer", "onInstallConversionDataLoaded map = " + map);
                }

                @Override
                public void onInstallConversionFailure(String s) {
                    Log.v("AppsFlyer", "onInstallConversionFailure s = " + s);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> map) {
                    Log.v("AppsFlyer", "onAppOpenAttribution map = " + map);
                }

                @Override
                public void onAttributionFailure(String s) {
                    Log.v("AppsFlyer", "onAttributionFailure s = " + s);
                }


            };

            com.appsflyer.AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, application);
            com.appsflyer.AppsFlyerLib.getInstance().startTracking(application);
        }
    }

    public static void initTracking(Application application) {
        if (application == null) {
            return;
        }
        setupAttribution(application);

        String channelName = ChannelUtils.getChannelName(application);
        // A non-empty channel name marks the install as out-of-store and returns before
        // reportTrackSession, so only an empty name reaches that call.
        if (!TextUtils.isEmpty(channelName)) {
            com.appsflyer.AppsFlyerLib.getInstance().setOutOfStore(channelName);
            return;
        }
        com.appsflyer.AppsFlyerLib.getInstance().reportTrackSession((Context) application);
    }

    private static void setupAttribution(Application application) {
        if (application == null) {
            return;
        }
        com.appsflyer.AppsFlyerLib.getInstance().setCollectIMEI(true);
        com.appsflyer.AppsFlyerLib.getInstance().setCollectAndroidID(true);

        // getDeviceId can return null or an empty string when permission is missing or the lookup
        // throws; TextUtils.isEmpty skips both, and an empty Android ID is skipped the same way.
        String imei = DeviceUtils.getDeviceId(application);
        if (!TextUtils.isEmpty(imei)) {
            com.appsflyer.AppsFlyerLib.getInstance().setImeiData(imei);
        }

        String androidId = DeviceUtils.getAndroidId(application);
        if (!TextUtils.isEmpty(androidId)) {
            com.appsflyer.AppsFlyerLib.getInstance().setAndroidIdData(androidId);
        }
    }

}
