/*
 * Static helpers that turn base64 strings and byte arrays into images, returning null for input
 * that is not an image.
 */
package com.zhihu.android.app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/** Bitmap helpers. */
public class BitmapUtils {

    /** The image of a base64 string (a "data:image/...;base64," prefix is allowed), or null. */
    public static Drawable decodeImage(Resources resources, String base64) {
        if (base64 == null) {
            return null;
        }
        byte[] bytes;
        try {
            // Keeps what follows the first comma. With no comma, indexOf gives -1, so the whole
            // string is decoded. Bad base64 makes Base64.decode throw, which gives null.
            bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Null when the bytes are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }

    /** The image of these bytes, or null. */
    public static Bitmap decodeBytes(byte[] bytes) {
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The bitmap as a logo shows it: as it is, there being no other treatment. */
    public static Bitmap process(Bitmap bitmap) {
        return bitmap;
    }
}
