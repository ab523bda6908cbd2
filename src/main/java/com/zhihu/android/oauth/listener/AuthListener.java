/*
 * Callback for an authorization attempt, which ends in success with an AuthResult, an exception,
 * or cancellation.
 */
package com.zhihu.android.oauth.listener;

import com.zhihu.android.oauth.core.AuthResult;

public interface AuthListener {

    void onSuccess(AuthResult result);


    void onError(Exception exception);


    void onCancel();
}
