/*
 * Keeps the latest back-alert settings that the page sends with an alert-before-unload action, for
 * the host to read through getBackAlertModel.
 */
package com.zhihu.android.app.util.web.resolver;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.app.util.web.WebAction;
import com.zhihu.android.app.util.web.WebActionHost;

public class UtilsActionsResolver extends BaseActionResolver {

    /**
     * Null until a parsable alert-before-unload arrives; each later one replaces it whole.
     */
    private BackAlertModel backAlertModel;

    public UtilsActionsResolver(Context context) {
        super(context);
    }

    @Override
    public void resolveAction(WebAction action, WebActionHost.ActionCallback resultCallback) {
        super.resolveAction(action, resultCallback);
        // Other actions, or this one without params, leave the stored model unchanged. A parse
        // failure is only printed, so the previous model is kept then as well.
        if (action != null && TextUtils.equals(action.getName(), "alert-before-unload")
                && action.getParams() != null) {
            try {
                backAlertModel = ActorConverter.fromJson(action.getParams(), BackAlertModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BackAlertModel getBackAlertModel() {
        return backAlertModel;
    }

    @Keep
    public static final class BackAlertModel {
        public boolean active;
        public String title;
        public String description;
    }

}
