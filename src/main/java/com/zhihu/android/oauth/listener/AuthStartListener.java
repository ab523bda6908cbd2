/*
 * Single callback notified when an authorization flow begins.
 */
package com.zhihu.android.oauth.listener;

public interface AuthStartListener {
    void onStart();
}
