/*
 * Two-method error contract: general failures carry a Throwable, source failures an int code.
 */
package com.zhihu.android.player.player.callback;

/**
 * Told when playback fails; a refused source (code 403) comes through onSourceError so the view
 * can fetch a fresh address.
 */
public interface ErrorCallback {

    void onError(Throwable throwable);

    void onSourceError(int errorCode);
}
