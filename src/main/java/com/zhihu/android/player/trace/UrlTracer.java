/*
 * Stateless static logger writing debug lines tagged player-url as step|url|extra, or step|url
 * when extra is null; a null url prints as the text null.
 */
package com.zhihu.android.player.trace;

import android.util.Log;

/**
 * Notes the steps a video address goes through (109 chosen, 110 set, 111 play, 112 pause, 113
 * expired, 114/115 info failed/fetched, 116/117 to and from full screen, 118/119 buffering) in the
 * platform log.
 */
public final class UrlTracer {

    private UrlTracer() {
    }

    public static void trace(String url, int step) {
        trace(url, step, null);
    }

    public static void trace(String url, int step, String extra) {
        Log.d("player-url", step + "|" + url + (extra == null ? "" : "|" + extra));
    }
}
