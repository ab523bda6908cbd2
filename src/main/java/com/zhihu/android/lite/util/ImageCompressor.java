/*
 * Turns a picked image URI into an upload-ready file path on the io scheduler. URIs that
 * MediaUtils treats as cloud URIs are returned as their resolved real path. Other URIs are
 * decoded, scaled, rotated when the file reports a rotation, and written at quality 80 under an
 * upload_image directory, as JPEG or as PNG for .png sources. Any failure reaches subscribers as
 * an ImageException holding the original error.
 */
package com.zhihu.android.lite.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.base.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.Objects;

public class ImageCompressor {
    /**
     * Wraps any error from compressImage; the original throwable is kept in the public cause
     * field.
     */
    public static class ImageException extends Exception {
        public final Throwable cause;

        public ImageException(Throwable cause) {
            this.cause = cause;
        }
    }

    public static Observable<String> compressImage(Context context, Uri src) {
        return Single.fromCallable(() -> {
            String selectedPath = com.facebook.common.util.UriUtil.getRealPathFromUri(context.getContentResolver(), src);
            File selectedFile = selectedPath == null ? null : new File(selectedPath);
            boolean facebookOrGoogle = MediaUtils.isCloudUri(context, src);
            if (facebookOrGoogle) {
                String path = com.facebook.common.util.UriUtil.getRealPathFromUri(context.getContentResolver(), src);
                if (TextUtils.isEmpty(path)) {
                    path = null;
                }
                return path;
            } else {
                ParcelFileDescriptor parcelFileDescriptor =
                        context.getContentResolver().openFileDescriptor(src, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                Bitmap image = null;
                image = BitmapFactory.decodeFileDescriptor(fileDescriptor);

                // If decoding through the descriptor fails, the URI's string is tried as a file
                // path. A second failure throws a NullPointerException naming the URI, which the
                // error handler turns into an ImageException.
                if (image == null) {
                    image = BitmapFactory.decodeFile(src.toString());
                }
                Objects.requireNonNull(image, "image not exists [" + src + "]");
                //图片压缩
                String filePath = MediaUtils.getFilePath(context, src);

                float maxDimen = 16.0f;
                Bitmap scaledBitmap = MediaUtils.scaleBitmap(context, image, maxDimen);
                // The source bitmap is recycled only when scaling produced a different instance,
                // since scaleBitmap may hand back the same one.
                if (image != scaledBitmap) {
                    image.recycle();
                }
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // handle picture rotate
                if (filePath != null) {
                    //处理旋转
                    int rotate = MediaUtils.getRotationDegree(filePath);
                    if (rotate != 0) {
                        scaledBitmap = MediaUtils.rotateBitmap(rotate, scaledBitmap);
                    }
                    int index = filePath.lastIndexOf('.');
                    // The extension must follow a dot that is neither the first nor the last
                    // character; e.g. /a/b.PNG lowercases to png and selects PNG, while /a/b.
                    // keeps JPEG.
                    if (index > 0 && index < filePath.length() - 1) {
                        String extension = filePath.substring(index + 1).toLowerCase();
                        if ("png".equals(extension)) {
                            format = Bitmap.CompressFormat.PNG;
                        }
                    }
                }

                File cacheDir = FileUtils.getFileDir(context);
                File upload = new File(cacheDir, "upload_image");
                if (!upload.exists()) {
                    upload.mkdir();
                }
                // The file is named by the current time in milliseconds, with no extension.
                File file = new File(upload, String.valueOf(System.currentTimeMillis()));
                if (!file.exists()) {
                    file.createNewFile();                                         //创建新文件
                }
                // The quality of 80 has no effect for PNG, which Android writes losslessly.
                scaledBitmap.compress(format, 80, new FileOutputStream(file));
                scaledBitmap.recycle();
                return file.getAbsolutePath();
            }
        }).onErrorResumeNext((Function<Throwable, SingleSource<String>>) error -> {

            return Single.error(new ImageException(error));
        }).subscribeOn(Schedulers.io()).toObservable();
    }
}
