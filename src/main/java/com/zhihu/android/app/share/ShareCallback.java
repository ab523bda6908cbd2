/*
 * A two-outcome result listener; WebShareWrapper.share calls exactly one of the two per share when
 * it is given a non-null callback.
 */
package com.zhihu.android.app.share;

/** Told once a share was handed to its target, or failed. */
public interface ShareCallback {

    void onSuccess();

    void onFailure();
}
