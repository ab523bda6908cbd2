/*
 * Static, stateless helpers for two jobs. The first rewrites image URLs to ask for a given size.
 * The second prepares a local picture: a caller reads its EXIF rotation, turns it upright with
 * rotateBitmap and shrinks it with scaleBitmap. rotateBitmap may recycle the bitmap passed in, so
 * callers keep only the returned one.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.facebook.common.util.UriUtil;

import java.io.IOException;

/**
 * Image URLs and local pictures. A sized image URL carries its size as a suffix before the
 * extension: ".../v2-abc_xl.jpg".
 */
public class MediaUtils {

    public enum ImageSize {
        /**
         * When a URL's existing size is stripped, the suffixes are tried in this declaration
         * order.
         */
        R("r"), L("l"), XL("xl"), HD("hd");

        final String suffix;

        ImageSize(String suffix) {
            this.suffix = suffix;
        }
    }

    /**
     * The URL of the given size of an image; a null size leaves the URL as it is. A size suffix
     * that the URL already has is replaced.
     */
    public static String appendImageSize(String url, ImageSize size) {
        if (TextUtils.isEmpty(url) || size == null) {
            return url;
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        String extension = dot > slash ? url.substring(dot) : "";
        // Only a dot after the last slash marks an extension, so dots in the host or folders are
        // ignored. Anything after that dot, a query included, stays after the new suffix.
        String base = dot > slash ? url.substring(0, dot) : url;
        // Example with L: ".../v2-abc_xl.jpg" splits into ".../v2-abc_xl" and ".jpg". "_xl" is
        // stripped and the result is ".../v2-abc_l.jpg". At most one suffix is removed.
        for (ImageSize each : ImageSize.values()) {
            if (base.endsWith("_" + each.suffix)) {
                base = base.substring(0, base.length() - each.suffix.length() - 1);
                break;
            }
        }
        return base + "_" + size.suffix + extension;
    }

    public static boolean isGif(String url) {
        // Case and any query string are ignored: "A.GIF?w=1" counts as a GIF.
        return url != null && url.toLowerCase().split("\\?")[0].endsWith(".gif");
    }

    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // The extension is lower-cased before lookup, so an upper-case extension finds the same
        // type. A null extension gives null.
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * Pictures that a photo app keeps in the cloud, which are read as they are and not re-encoded.
     */
    public static boolean isCloudUri(Context context, Uri uri) {
        String authority = uri.getAuthority();
        // Only the URI authority decides, matched by prefix. A URI without an authority is never a
        // cloud picture, and context is not used.
        return authority != null && (authority.startsWith("com.google.android.apps.photos")
                || authority.startsWith("com.facebook"));
    }

    public static String getFilePath(Context context, Uri uri) {
        return UriUtil.getRealPathFromUri(context.getContentResolver(), uri);
    }

    /**
     * Scales a picture down to at most maxMegaPixels million pixels, keeping its proportions; a
     * smaller picture is returned as it is.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, float maxMegaPixels) {
        double pixels = (double) bitmap.getWidth() * bitmap.getHeight();
        double max = maxMegaPixels * 1000000.0;
        if (pixels <= max) {
            return bitmap;
        }
        // Scaling each side by the square root keeps the proportions and brings the area down to
        // the limit. Example: 4000×3000 is 12 million pixels; with a limit of 3 the ratio is
        // sqrt(0.25) = 0.5, giving 2000×1500.
        double ratio = Math.sqrt(max / pixels);
        // Each side stays at least 1 pixel. The bitmap passed in is not recycled here.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
    }

    /**
     * The rotation that the picture's EXIF orientation asks for, in degrees.
     */
    public static int getRotationDegree(String filePath) {
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flipped and transposed orientations, and a missing tag, all give 0.
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also gives 0.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same object when nothing changes, as with 0 degrees. The
        // input is recycled only when a new bitmap was made, and in that case it must not be used
        // after this call.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
