/*
 * Builds the four launch-ad endpoint URLs with their query strings. Each builder picks the dev or
 * production address and passes it through host, so a configured base URL can replace the host
 * part. It then appends the app name and the screen size. The real-time launch URL also gets the
 * start type and request type.
 */
package com.zhihu.android.sdk.launchad;

public class LaunchUrls {
    private static final String launchDevUrl = "http://api-dev.app.example/launch";
    private static final String launchUrl = "https://api.app.example/launch";
    private static final String realTimeLaunchDevUrl = "http://api-dev.app.example/real_time_launch";
    private static final String realTimeLaunchUrl = "https://api.app.example/real_time_launch";
    private static final String realTimePullRefreshDevUrl = "http://api-dev.app.example/real_time_pull_refresh";
    private static final String realTimePullRefreshUrl = "https://api.app.example/real_time_pull_refresh";
    private static final String realTimeSecondFloorDevUrl = "http://api-dev.app.example/real_time_second_floor";
    private static final String realTimeSecondFloorUrl = "https://api.app.example/real_time_second_floor";
    private static String baseUrl = System.getProperty("ad.base_url");

    /**
     * Setting: the ad host to use instead of the ones above ("http://host:port/"), or null; it
     * starts from the system property ad.base_url.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private static String host(String url) {
        return baseUrl == null ? url : baseUrl + url.substring(url.lastIndexOf('/') + 1);
    }

    public static final String buildLaunchUrl(boolean dev, LaunchAppType launchAppType, int width, int height) {
        // ZHIHU at 1080 by 1920 gives ".../launch?app=zhihu&size=1080x1920".
        return new StringBuilder(host(dev ? launchDevUrl : launchUrl)).append("?app=" + launchAppType.name().toLowerCase()).append("&size=" + width + "x" + height).toString();
    }

    public static final String buildRealTimeLaunchUrl(boolean dev, LaunchAppType launchAppType, int width, int height, boolean coldStart, boolean sync) {
        // coldStart true and sync false append "&start_type=cold&request_type=async" after the
        // size.
        return new StringBuilder(host(dev ? realTimeLaunchDevUrl : realTimeLaunchUrl)).append("?app=" + launchAppType.name().toLowerCase()).append("&size=" + width + "x" + height).append("&start_type=" + (coldStart ? "cold" : "warm")).append("&request_type=" + (sync ? "sync" : "async")).toString();
    }

    public static final String buildRealTimePullRefreshUrl(boolean dev, LaunchAppType launchAppType, int width, int height) {
        return new StringBuilder(host(dev ? realTimePullRefreshDevUrl : realTimePullRefreshUrl)).append("?app=" + launchAppType.name().toLowerCase()).append("&size=" + width + "x" + height).toString();
    }

    public static final String buildRealTimeSecondFloorUrl(boolean dev, LaunchAppType launchAppType, int width, int height) {
        return new StringBuilder(host(dev ? realTimeSecondFloorDevUrl : realTimeSecondFloorUrl)).append("?app=" + launchAppType.name().toLowerCase()).append("&size=" + width + "x" + height).toString();
    }
}
