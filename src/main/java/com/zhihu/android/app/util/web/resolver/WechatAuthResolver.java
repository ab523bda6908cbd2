/*
 * Runs WeChat authorization for a page. resolveAction posts a WechatAuthEvent on RxBus, and the
 * activity result comes back on the same bus as AgentActivity.ActivityResult. onWechatAuthResult
 * then answers the recorded action with cancel, an error, or success carrying the WeChat ids and
 * the account's session cookies, each followed by complete. The subscription opened in the
 * constructor lasts until onWebViewDestroy.
 */
package com.zhihu.android.app.util.web.resolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zhihu.android.api.model.Token;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.event.WechatAuthEvent;
import com.zhihu.android.app.util.web.WebAction;
import com.zhihu.android.app.util.web.WebActionHost;
import com.zhihu.android.app.util.web.WebErrorCodes;
import com.zhihu.android.base.activity.AgentActivity;
import com.zhihu.android.base.util.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatAuthResolver extends BaseActionResolver {

	private Disposable subscription;

	public WechatAuthResolver(Context context) {
		super(context);
		subscription = RxBus.getInstance()
				.toObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(event -> {
					// Every activity result on the bus reaches onWechatAuthResult, which filters
					// them by request code.
					if (event != null && event instanceof AgentActivity.ActivityResult) {
						onWechatAuthResult((AgentActivity.ActivityResult) event);
					}
				});
	}

	@Override
	public void onWebViewDestroy() {
		if (subscription != null && !subscription.isDisposed()) {
			subscription.dispose();
		}
		super.onWebViewDestroy();
	}

	@Override public void resolveAction(WebAction action, WebActionHost.ActionCallback resultCallback) {
		super.resolveAction(action, resultCallback);
		switch (action.getName()) {
			case "wechat-auth":
				RxBus.getInstance().post(new WechatAuthEvent());
				break;
		}
	}

	public void onWechatAuthResult(AgentActivity.ActivityResult event) {
		int requestCode = event.getRequestCode();
		int resultCode = event.getResultCode();
		// A result with any other request code is answered with error 401 against the stored
		// action.
		if (requestCode == 3) {
			switch (resultCode) {
				// Cancel replies cancel, then complete. Result codes other than OK and CANCELED
				// send nothing at all.
				case Activity.RESULT_CANCELED:
					sendResult(action, "cancel", null, true);
					break;
				case Activity.RESULT_OK:
					Intent intent = event.getData();
					// An OK result that carries no data is reported as error 401.
					if (intent == null) {
						sendError(action, 401, WebErrorCodes.WebErrorCode.UNAUTHORIZED, null, true);
					} else {
						// uid is sent as openid and union_id as unionid. JSONObject.put with a
						// null value removes the key, so a missing extra leaves that field out.
						String uid = intent.getStringExtra("uid");
						String unionId = intent.getStringExtra("union_id");
						try {
							JSONObject params = new JSONObject();
							params.put("appid", "YOUR_WECHAT_APP_ID");
							params.put("openid", uid);
							params.put("unionid", unionId);
							String zCookie = null;
							String qCookie = null;
							// Cookies are added only when the account, its token and the token's
							// cookie all exist, and each only when it is non-empty, so a
							// logged-out user gets success without z_c0 and q_c0.
							if (AccountManager.getInstance().getAccount() != null &&
									AccountManager.getInstance().getAccount().getToken() != null &&
									AccountManager.getInstance().getAccount().getToken().cookie != null) {
								Token token = AccountManager.getInstance().getAccount().getToken();
								zCookie = token.cookie.zCookie;
								qCookie = token.cookie.qCookie;
							}
							if (!TextUtils.isEmpty(zCookie)) {
								params.put("z_c0", zCookie);
							}
							if (!TextUtils.isEmpty(qCookie)) {
								params.put("q_c0", qCookie);
							}
							sendResult(action, "success", params, true);
						} catch (JSONException e) {
							e.printStackTrace();
							sendResult(action, "fail", null, true);
						}
					}
					break;
				default:
					break;
			}
		} else {
			sendError(action, 401, WebErrorCodes.WebErrorCode.UNAUTHORIZED, null, true);
		}
	}
}
