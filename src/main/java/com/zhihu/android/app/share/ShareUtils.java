/*
 * Static helpers for the share flow. The tweet, notes and long-URL tests read Sharable's package
 * sets, Weibo, Qzone and QQ are fixed exact package names, and the app's own packages match by
 * prefix. shareUri fills in and starts a prepared target intent. loadBitmap fetches an image
 * through Fresco's pipeline and hands a copy to the caller on the main thread.
 */
package com.zhihu.android.app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.share.R;

/**
 * What the share code asks about a target package (which app it is, how it wants its text), the
 * utm key of a target, and loading a share thumbnail.
 */
public class ShareUtils {

    public interface BitmapCallback {
        /** The loaded bitmap, or null when it could not be loaded. Runs on the main thread. */
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static boolean isTweetApp(String packageName) {
        // Membership tests on the shared sets; a package not in them gives false.
        return Sharable.TWEET_APPS.contains(packageName);
    }

    public static boolean isNotesApp(String packageName) {
        return Sharable.NOTES_APPS.contains(packageName);
    }

    public static boolean isLongUrlApp(String packageName) {
        return Sharable.LONG_URL_APPS.contains(packageName);
    }

    public static boolean isSinaWeiboApp(String packageName) {
        // Calling equals on the literal makes a null package give false.
        return "com.sina.weibo".equals(packageName);
    }

    public static boolean isQzoneApp(String packageName) {
        return "com.qzone".equals(packageName);
    }

    public static boolean isQqApp(String packageName) {
        return "com.tencent.mobileqq".equals(packageName);
    }

    public static boolean isZhihuApp(String packageName) {
        // Any package starting with the prefix matches, including its sub-packages; null gives
        // false.
        return packageName != null && packageName.startsWith("com.zhihu.android");
    }

    /** The utm source of a target: its package name with the dots as underscores. */
    public static String getComponentKey(ComponentName component) {
        if (component == null) {
            return null;
        }
        // For example, com.sina.weibo becomes com_sina_weibo; a null component gives null.
        return component.getPackageName().replace('.', '_');
    }

    /** Hands an image to the picked target as its stream. */
    public static void shareUri(Context context, Uri uri, Intent intent) {
        // The intent is changed in place, so a caller that reuses it keeps these extras and the
        // flag.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the target open a content URI it has no permission for.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("extra_share_from_zhihu_app", true);
        try {
            // Any launch failure, such as no activity for the intent, shows a toast instead of
            // propagating.
            ActivityCompat.startActivity(context, intent, null);
        } catch (Exception e) {
            ToastUtils.showToast(context, R.string.toast_share_failed);
        }
    }

    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        ImageRequest request = ImageRequest.fromUri(url);
        // When no request can be made from the URL, the callback gets null at once, on the
        // caller's thread.
        if (request == null) {
            callback.onBitmapLoaded(null);
            return;
        }
        Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline's bitmap is only valid during this call, so an immutable copy is
                // handed on; a failed copy reaches the callback as null.
                callback.onBitmapLoaded(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.onBitmapLoaded(null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /** The card image the image-share service renders for a content URL. */
    public static void loadImageShareBitmap(Context context, String url, BitmapCallback callback) {
        // Same fetch as loadBitmap, with the URL used as given.
        loadBitmap(context, url, callback);
    }
}
