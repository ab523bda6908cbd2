/*
 * Keeps a static map from a text's hashCode to a copy of that text with its touch placeholders
 * filled in. replaceTouchPlaceholders is fed a view's down and up events and writes coordinates
 * and view size into the stored template. getCachedText later hands back the filled text once and
 * removes the entry. Either method creates the map lazily, under the class lock, on first use.
 */
package com.zhihu.android.app.feed.cache;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Map;

public class TemplateCache {
    private static Map<Integer, String> textCache;

    /**
     * Double-checked creation lets both public methods use textCache without their own null
     * checks.
     */
    private static void ensureCache() {
        if (textCache == null) {
            synchronized (TemplateCache.class) {
                if (textCache == null) {
                    textCache = new ArrayMap<>();
                }
            }
        }
    }

    // Returns the filled-in version of the text (or the text itself) and drops the cached entry.
    public static String getCachedText(String text) {
        if (!TextUtils.isEmpty(text)) {
            ensureCache();
            try {
                String cached = textCache.get(text.hashCode());
                return cached == null ? text : cached;
            } finally {
                // The finally block runs after the return value is chosen, so the entry is removed
                // either way. A second call with the same text gets the text back unchanged.
                textCache.remove(Integer.valueOf(text.hashCode()));
            }
        }
        // Null or empty input gives null, not the input itself.
        return null;
    }

    public static List<String> unwrapList(List<String> list) {
        return list;
    }

    // Fills touch coordinates and view size into the template stored under the original text's hash.
    public static void replaceTouchPlaceholders(View view, MotionEvent event, String data) {
        String template;
        if (view == null || event == null) {
            return;
        }
        // Only action 0 (ACTION_DOWN) and action 1 (ACTION_UP) are handled; moves, cancels and
        // other actions leave the cache untouched.
        if (TextUtils.isEmpty(data) || (event.getAction() != 0 && event.getAction() != 1)) {
            return;
        }
        ensureCache();
        // The first event for a text stores the raw text as the template. Later events build on
        // the partly filled copy, so a down followed by an up fills both the down tokens and the
        // up tokens.
        if (textCache.containsKey(data.hashCode())) {
            template = textCache.get(data.hashCode());
        } else {
            textCache.put(data.hashCode(), data);
            template = data;
        }
        switch (event.getAction()) {
            case 0:
                // Coordinates are cast to int, so a touch at x=12.7 writes 12 in place of
                // __DOWN_X__.
                textCache.put(data.hashCode(), template.replace("__DOWN_X__", String.valueOf((int) event.getX())).replace("__DOWN_Y__", String.valueOf((int) event.getY())));
                return;
            case 1:
                // On up, the view's current width and height fill both the request-size tokens and
                // the plain size tokens.
                textCache.put(data.hashCode(), template.replace("__UP_X__", String.valueOf((int) event.getX())).replace("__UP_Y__", String.valueOf((int) event.getY())).replace("__REQ_WIDTH__", String.valueOf(view.getWidth())).replace("__REQ_HEIGHT__", String.valueOf(view.getHeight())).replace("__WIDTH__", String.valueOf(view.getWidth())).replace("__HEIGHT__", String.valueOf(view.getHeight())));
                return;
            default:
                return;
        }
    }
}
