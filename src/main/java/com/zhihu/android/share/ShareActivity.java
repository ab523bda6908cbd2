/*
 * Base activity for receiving WeChat SDK callbacks: onCreate and onNewIntent hand the intent to
 * the WeChatShare helper's handleIntent with this activity as the handler, which leads to onReq or
 * onResp. onReq is passed straight to the subclass's handleRequest. In onResp, a successful auth
 * response with the expected state shows a progress dialog and exchanges the code for a token,
 * finishing the activity once that request starts. Cancelled or failed auth responses are sent to
 * the helper's callback, and then every response except the successful auth goes to
 * handleResponse.
 */
package com.zhihu.android.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zhihu.android.oauth.core.AuthMessages;
import com.zhihu.android.oauth.core.OAuthConstants;
import com.zhihu.android.oauth.listener.AuthStartListener;

public abstract class ShareActivity extends Activity implements DialogInterface.OnKeyListener, IWXAPIEventHandler {
    private ProgressDialog progressDialog;

    /**
     * Drops the reference even when the dialog was not showing, so a later onResp starts clean.
     */
    private void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShare.validateCredentials().handleIntent(getIntent(), this);
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK and 0 is ACTION_DOWN; acting only on the down event keeps one
        // key press from triggering back twice.
        if (keyCode != 4 || event.getAction() != 0) {
            return false;
        }
        onBackPressed();
        return true;
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);
        WeChatShare.validateCredentials().handleIntent(intent, this);
    }

    protected void onPause() {
        super.onPause();
        // Removes any progress dialog whenever the activity leaves the foreground.
        dismissProgress();
    }

    public abstract void handleRequest(BaseReq baseReq);

    public abstract void handleResponse(BaseResp baseResp);

    public void onReq(BaseReq req) {
        handleRequest(req);
    }

    public void onResp(BaseResp resp) {
        // Type 1 responses are treated as SendAuth.Resp, as the casts below require.
        switch (resp.getType()) {
            case 1:
                // Success needs both errCode 0 and a state equal to OAuthConstants.STATE_KEY; a
                // success with another state falls through to the error branch.
                if (resp.errCode == 0 && OAuthConstants.STATE_KEY.equals(((SendAuth.Resp) resp).state)) {
                    this.progressDialog = new ProgressDialog(this);
                    this.progressDialog.setProgressStyle(0);
                    this.progressDialog.setMessage(AuthMessages.getMessage(4));
                    this.progressDialog.setCancelable(true);
                    this.progressDialog.setOnKeyListener(this);
                    this.progressDialog.show();
                    WeChatShare.validateCredentials().requestAccessToken(((SendAuth.Resp) resp).code, new AuthStartListener() {
                        public void onStart() {
                            // Skips the cleanup once the activity is already finishing.
                            if (ShareActivity.this != null && !ShareActivity.this.isFinishing()) {
                                ShareActivity.this.dismissProgress();
                                ShareActivity.this.finish();
                            }
                        }
                    });
                    // Returning here keeps a successful auth from also reaching handleResponse.
                    return;
                } else if (resp.errCode == -2) {
                    if (WeChatShare.validateCredentials().callback != null) {
                        WeChatShare.validateCredentials().callback.onCancel();
                    }
                    break;
                } else {
                    if (WeChatShare.validateCredentials().callback != null) {
                        WeChatShare.validateCredentials().callback.onError(new Exception(resp.errStr));
                    }
                    break;
                }
        }
        // Reached for every non-auth response and for cancelled or failed auth responses after the
        // callback has been told.
        handleResponse(resp);
    }
}
