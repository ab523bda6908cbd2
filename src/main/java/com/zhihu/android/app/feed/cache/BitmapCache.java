/*
 * Process-wide static map from a string key to a Bitmap. The float ad list looks up creative
 * images here by their image string.
 */
package com.zhihu.android.app.feed.cache;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import java.util.Map;

public class BitmapCache {
    public static Map<String, Bitmap> bitmaps = new ArrayMap<>();
}
