/*
 * Tracks whether the page's view is currently shown: base/viewDidAppear sets a per-instance flag,
 * base/viewDisappear clears it, and base/checkHadViewAppeared returns it as hadViewAppeared.
 */
package com.zhihu.android.app.mercury.plugin;

import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.preload.BridgeMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewStatePlugin extends AnnotatedPlugin {

    /**
     * False until the first viewDidAppear; the reported value reflects the later of the two
     * messages, not whether the view ever appeared.
     */
    private boolean viewAppeared = false;

    @BridgeMethod(action = "base/viewDidAppear")
    public void viewDidAppear(BridgeMessage message) {
        viewAppeared = true;
    }

    @BridgeMethod(action = "base/viewDisappear")
    public void viewDisappear(BridgeMessage message) {
        viewAppeared = false;
    }

    @BridgeMethod(action = "base/checkHadViewAppeared")
    public void checkHadViewAppeared(BridgeMessage message) {
        try {
            JSONObject result = new JSONObject();
            result.put("hadViewAppeared", viewAppeared);
            message.setResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
