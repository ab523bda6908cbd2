/*
 * Receives the params of each base/postMessage bridge call.
 */
package com.zhihu.android.app.mercury.message;

import org.json.JSONObject;

public interface MessageObserver {

    void onMessage(JSONObject message);
}
