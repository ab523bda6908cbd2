/*
 * Answers a page's check-js-api action by reporting, for each API name it lists, whether
 * WebAction.fromName can build an action from that name. The reply is sent once as success with a
 * checkResult object, followed by the complete call.
 */
package com.zhihu.android.app.util.web.resolver;

import android.content.Context;

import com.zhihu.android.app.util.web.WebAction;
import com.zhihu.android.app.util.web.WebActionHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsApiCheckResolver extends BaseActionResolver {

    public JsApiCheckResolver(Context context) {
        super(context);
    }

    @Override
    public void resolveAction(WebAction action, WebActionHost.ActionCallback resultCallback) {
        super.resolveAction(action, resultCallback);

        switch (action.getName()) {
            case "check-js-api":
                try {
                    // Params must be a JSON object with a jsApiList array. Unparsable params or a
                    // missing or non-array entry throw, and the page gets fail followed by
                    // complete instead.
                    JSONObject params = new JSONObject(action.getParams());
                    JSONArray jsApiListArray = params.getJSONArray("jsApiList");

                    JSONObject response = new JSONObject();
                    JSONObject checkResult = new JSONObject();
                    int count = jsApiListArray.length();
                    for (int pos = 0; pos < count; pos++) {
                        Object apiName = jsApiListArray.get(pos);
                        // Entries that are not strings are skipped and get no key, so checkResult
                        // can have fewer keys than the list; a name listed twice ends up as one
                        // key.
                        if (!(apiName instanceof String)) {
                            continue;
                        }
                        WebAction api = WebAction.fromName((String) apiName);
                        // For example, jsApiList ["pay","foo"] gives {"pay":true,"foo":false} when
                        // fromName returns an action for pay and null for foo.
                        checkResult.put((String) apiName, api != null);
                    }
                    response.put("checkResult", checkResult);
                    sendResult(action, "success", response, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendResult(action, "fail", null, true);
                }

        }
    }
}
