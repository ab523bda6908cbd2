/*
 * Thin helpers over the Fresco image pipeline. They report the disk cache size, fetch a decoded
 * image, find the on-disk file of a cached image by url, and clear the memory caches.
 */
package com.zhihu.android.app.util;

import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

public class ImageCacheUtils {
    public static long getCacheSize() {
        // The main disk cache is trimmed before its size is read, so the number returned reflects
        // the cache after that trim.
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
        return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }

    public static DataSource<CloseableReference<CloseableImage>> getCachedImageSource(String url) {
        ImageRequest request = ImageRequest.fromUri(url);
        // The url doubles as the caller context; the method returns null when ImageRequest.fromUri
        // yields no request.
        return request == null ? null : Fresco.getImagePipeline().fetchDecodedImage(request, url);
    }

    public static File getCachedImageFile(String url, Object callerContext) {
        if (!TextUtils.isEmpty(url)) {
            CacheKey encodedCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), callerContext);
            // Looks in the main disk cache first and falls back to the small-image disk cache, so
            // the main cache wins when both hold the key. The method returns null when neither
            // holds it or the url is empty.
            BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(encodedCacheKey)
                    ? ImagePipelineFactory.getInstance().getMainFileCache().getResource(encodedCacheKey)
                    : ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(encodedCacheKey)
                            ? ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(encodedCacheKey)
                            : null;
            if (resource != null) {
                // The cast assumes the disk caches store their entries as files.
                return ((FileBinaryResource) resource).getFile();
            }
        }
        return null;
    }

    public static void clearMemoryCache() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }
}
