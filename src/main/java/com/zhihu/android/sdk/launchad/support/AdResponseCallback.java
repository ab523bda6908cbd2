/*
 * Implemented by whoever makes the request. The LaunchAd returned by onResponse is the one
 * onLaunchAd receives, so onResponse has to handle a null body.
 */
package com.zhihu.android.sdk.launchad.support;

import com.zhihu.android.sdk.launchad.model.LaunchAd;
import com.zhihu.android.sdk.launchad.model.LaunchAdResponse;

/**
 * Result of a launch-ad request: onResponse turns the body (null when empty or failed) into an
 * ad in the background, onLaunchAd gets that ad, onError gets a network failure.
 */
public interface AdResponseCallback {
    LaunchAd onResponse(LaunchAdResponse responseData);

    void onLaunchAd(LaunchAd launchAd);

    void onError(String errorMessage, Exception exception);
}
