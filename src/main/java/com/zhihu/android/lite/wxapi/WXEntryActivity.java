/*
 * Receives WeChat open SDK callbacks through ShareActivity and closes itself after each one with
 * no transition animation. A request of type 3 or 4 carrying a ShowMessageFromWX message opens the
 * url from the message's JSON extra through the app router. A successful response of any type
 * other than 1 shows a share-success toast. On creation it reapplies the current theme and status
 * bar styling.
 */
package com.zhihu.android.lite.wxapi;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.StatusBarUtils;
import com.zhihu.android.base.util.ThemeUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.module.BaseConfig;
import com.zhihu.android.share.ShareActivity;

import org.json.JSONException;
import org.json.JSONObject;

@RouteTarget(target = "account")
public class WXEntryActivity extends ShareActivity {
    /**
     * Always returns true, so the request branch depends only on request type and content.
     */
    private static boolean isShareEnabled() {
        return true;
    }

    /**
     * Reapplies the light or dark theme. The status bar is black for the huawei flavor and default
     * otherwise.
     */
    public void dismissProgress() {
        ThemeUtils.applyTheme(this, ThemeManager.isLightTheme());
        if ("huawei".equals(BaseConfig.getFlavor())) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        } else {
            StatusBarUtils.setStatusBarDefault(this);
        }
    }

    @Override
    public void handleRequest(BaseReq req) {
        if (isShareEnabled() && req != null && (req.getType() == 3 ||
                req.getType() == 4) && req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showMessageFromWX = (ShowMessageFromWX.Req) req;
            WXMediaMessage wxMsg = showMessageFromWX.message;
            // A missing message or empty extra skips routing. Malformed JSON, or a missing url
            // key, throws JSONException, which is printed, and the activity still finishes.
            if (wxMsg != null && !TextUtils.isEmpty(wxMsg.messageExt)) {
                try {
                    ZhihuRouter.requestForUrl(new JSONObject(wxMsg
                            .messageExt).getString("url")).setPopSelf(true).open(this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Finishes whether or not a route was opened.
        finish();
    }

    @Override
    public void handleResponse(BaseResp resp) {
        // Responses of type 1 never toast, and non-success codes for other types are silent.
        if (resp.getType() != 1) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showToast(this, R.string.toast_share_success);
                    break;
                default:
                    break;
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissProgress();
    }

    @Override
    public void onResp(BaseResp resp) {
        super.onResp(resp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }
}
