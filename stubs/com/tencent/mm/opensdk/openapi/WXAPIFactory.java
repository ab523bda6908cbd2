// Stand-in for the WeChat OpenSDK (not served by a registry); only the members the app calls.
// The messenger and its share and sign-in service are not rebuilt: the handle keeps the last
// request it was handed and answers it as done when the app's callback activity hands it an intent;
// a sign-in is answered with the code of the messenger's signed-in user (signInAs), which the
// open API stand-in (backend WeChatApiPart) exchanges for that user's token.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/** Makes the handle on the messenger stand-in. */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandIn(appId);
    }

    /** The handle: the last request it was handed, and the answer still to be delivered. */
    public static final class StandIn implements IWXAPI {
        private static StandIn last;
        private static String user;
        private String appId;
        private BaseReq lastRequest;
        private BaseResp pending;

        StandIn(String appId) {
            this.appId = appId;
            last = this;
        }

        /** The handle the app made last, or null. */
        public static StandIn last() {
            return last;
        }

        /** Signs the messenger in as the user of this id: its sign-in answers carry it as the code. */
        public static void signInAs(String userId) {
            user = userId;
        }

        public BaseReq getLastRequest() {
            return lastRequest;
        }

        public String getAppId() {
            return appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true, whether or not the messenger is installed, where the SDK's handle
            // checks the device for it.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastRequest = req;
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.state = ((SendAuth.Req) req).state;
                auth.code = user;
                resp = auth;
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            pending = resp;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Ignores the intent and never calls onReq: it hands over the last sendReq's answer
            // once, where the SDK builds the request or answer from the intent's extras.
            BaseResp resp = pending;
            pending = null;
            if (resp == null || handler == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
