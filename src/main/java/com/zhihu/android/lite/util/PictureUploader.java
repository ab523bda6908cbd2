/*
 * Uploads a local image file as the multipart part "picture" through PeopleService. The service's
 * response, errors and completion are re-emitted to the returned observable's subscriber.
 */
package com.zhihu.android.lite.util;

import com.zhihu.android.api.model.Image;
import com.zhihu.android.lite.api.service.PeopleService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

import java.io.File;

public class PictureUploader {
    public static Observable<Response<Image>> uploadPicture(final String file, final PeopleService zhihuPeopleService) {
        return Observable.create(emitter -> {
            try {
                String fileName = "image.jpg";
                String mimeType = "image/jpeg";
                // The suffix check is case-sensitive and needs no dot. A path ending in png or gif
                // picks that file name and MIME type; anything else is sent as image.jpg with
                // image/jpeg.
                if (file.endsWith("png")) {
                    fileName = "image.png";
                    mimeType = "image/png";
                } else if (file.endsWith("gif")) {
                    fileName = "image.gif";
                    mimeType = "image/gif";
                }

                MultipartBody.Part picture = MultipartBody.Part.createFormData("picture", fileName,
                        RequestBody.create(MediaType.parse(mimeType), new File(file)));
                // The service call runs on the io scheduler, and its events reach the emitter on
                // the Android main thread.
                zhihuPeopleService.uploadPicture(picture)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            emitter.onNext(data);
                        },
                                e -> {
                                    emitter.onError(e);
                                },
                                () -> {
                                    emitter.onComplete();
                                });
            } catch (Exception e) {
                // Errors while building the request, before the call is made, also end the stream
                // with onError.
                emitter.onError(e);
            }
        });
    }
}
