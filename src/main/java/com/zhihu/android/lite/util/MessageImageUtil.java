/*
 * Uploads picked pictures one after another. For each uri it asks the callback for its message,
 * compresses the picture, uploads the file, and on the main thread copies the returned address and
 * size into the message. Each picture's outcome goes to onSuccess or onError, and a failure on one
 * picture doesn't stop the rest.
 */
package com.zhihu.android.lite.util;

import android.content.Context;
import android.net.Uri;

import com.zhihu.android.api.model.Image;
import com.zhihu.android.api.model.Message;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.lite.api.service.PeopleService;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The pictures of chat messages: each is compressed, uploaded, and its address put on its message. */
public class MessageImageUtil {

    /** Messages further apart than this (seconds) get a time row between them. */
    private static final long TIME_GAP = 5 * 60;

    public static boolean isNotRecentlyCreated(Message earlier, Message later) {
        // A missing message also counts as a gap, and abs makes the order of the two messages
        // irrelevant. Times 100 and 450 differ by 350, which is over 300, so the result is true.
        return earlier == null || later == null || Math.abs(later.createdTime - earlier.createdTime) > TIME_GAP;
    }

    public static void uploadImage(Context context, Uri uri, MessageCallback callback) {
        uploadImages(context, Collections.singletonList(uri), callback);
    }

    /** One at a time, in the order picked; onComplete follows the last one, whatever its outcome. */
    public static void uploadImages(Context context, List<Uri> uris, MessageCallback callback) {
        // A null or empty list returns before any callback, so onComplete is not called either.
        if (uris == null || uris.isEmpty()) {
            return;
        }
        PeopleService service = NetworkUtils.createService(PeopleService.class);
        Observable.fromIterable(uris)
                .concatMap(uri -> {
                    Message message = callback.getMessage(uri);
                    return ImageCompressor.compressImage(context, uri)
                            .concatMap(path -> PictureUploader.uploadPicture(path, service))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(response -> {
                                if (response.isSuccessful()) {
                                    Image image = response.body();
                                    // getMessage must return a message whose inboxImage is already
                                    // set, because its fields are written here.
                                    message.inboxImage.url = image.url;
                                    message.inboxImage.width = image.width;
                                    message.inboxImage.height = image.height;
                                    callback.onSuccess(message);
                                } else {
                                    callback.onError(response.errorBody(), null, message);
                                }
                            })
                            .onErrorResumeNext(e -> {
                                // Turning the error into an empty stream ends only this picture,
                                // so concatMap moves on to the next one.
                                callback.onError(null, e, message);
                                return Observable.empty();
                            });
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, e -> callback.onComplete(), callback::onComplete);
    }
}
