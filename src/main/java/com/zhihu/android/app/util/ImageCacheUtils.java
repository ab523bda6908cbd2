package com.zhihu.android.app.util;

import android.text.TextUtils;

import com.facebook.b.a.d_2;
import com.facebook.c.c_2;
import com.facebook.imagepipeline.d.j;

import java.io.File;

public class ImageCacheUtils {
    public static long getCacheSize() {
        // The first call refreshes the stats before the size is read by the second.
        com.facebook.drawee.a.a.b_2.b().g().c();
        return com.facebook.drawee.a.a.b_2.b().g().a();
    }

    public static c_2<com.facebook.common.h.a_2<com.facebook.imagepipeline.j.c_2>> getCachedImageSource(String url) {
        com.facebook.imagepipeline.n.a_2 request = com.facebook.imagepipeline.n.a_2.a(url);
        return request == null ? null : com.facebook.drawee.a.a.b_2.c().a(request, url);
    }

    public static File getCachedImageFile(String url, Object callerContext) {
        if (!TextUtils.isEmpty(url)) {
            // Checks the main disk cache first and then the second one; null if the url is empty
            // or in neither.
            d_2 encodedCacheKey = j.a().c(com.facebook.imagepipeline.n.a_2.a(url), callerContext);
            com.facebook.a.a_2 resource = com.facebook.imagepipeline.f.j.a().g().d(encodedCacheKey)
                    ? com.facebook.imagepipeline.f.j.a().g().a(encodedCacheKey)
                    : com.facebook.imagepipeline.f.j.a().k().d(encodedCacheKey)
                            ? com.facebook.imagepipeline.f.j.a().k().a(encodedCacheKey)
                            : null;
            if (resource != null) {
                return ((com.facebook.a.b_2) resource).c();
            }
        }
        return null;
    }

    public static void clearMemoryCache() {
        com.facebook.drawee.a.a.b_2.c().c();
    }
}
