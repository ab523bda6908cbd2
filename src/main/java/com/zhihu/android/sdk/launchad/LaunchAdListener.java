/*
 * Callback for a launch-ad load: success delivers the ad, and failure carries no detail.
 */
package com.zhihu.android.sdk.launchad;

import com.zhihu.android.sdk.launchad.model.LaunchAd;

public interface LaunchAdListener {
    void onFailure();

    void onLoaded(LaunchAd launchAd);
}
