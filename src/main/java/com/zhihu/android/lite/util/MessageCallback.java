package com.zhihu.android.lite.util;

import android.net.Uri;

import com.zhihu.android.api.model.Message;

import okhttp3.ResponseBody;

/** What the chat does with each picture that MessageImageUtil uploads. */
public interface MessageCallback {

    /** The message that will carry the picture, made before its upload starts. */
    Message getMessage(Uri uri);

    /** Every upload of the call has ended. */
    void onComplete();

    /** The picture is uploaded and the message carries its address and size. */
    void onSuccess(Message message);

    /** The upload failed: the server's answer (errorBody) or a failure on the way (throwable). */
    void onError(ResponseBody errorBody, Throwable throwable, Message message);
}
