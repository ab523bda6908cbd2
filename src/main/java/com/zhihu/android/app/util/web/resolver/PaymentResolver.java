/*
 * Relays payment outcomes to the page. A subscription opened in the constructor listens on the
 * app-wide RxBus for PaymentEvent and, on the main thread, answers the last action recorded by
 * resolveAction. resolveAction handles the pay and wechat-pay names, and each resume of the
 * WebView sends a complete call for the stored action. The subscription lives until
 * onWebViewDestroy disposes it, so each instance has to be destroyed along with its WebView.
 */
package com.zhihu.android.app.util.web.resolver;

import android.content.Context;

import com.zhihu.android.app.event.PaymentEvent;
import com.zhihu.android.app.mercury.preload.PageLog;
import com.zhihu.android.app.util.web.WebAction;
import com.zhihu.android.app.util.web.WebActionHost;
import com.zhihu.android.base.util.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResolver extends BaseActionResolver {

    private Disposable subscription;

    /**
     * Epoch milliseconds of the last pay action that carried params; it is 0 before any such
     * action.
     */
    private long lastPayTime = 0;

    public PaymentResolver(Context context) {
        super(context);
        // Listening starts at construction, before any action has been recorded.
        subscription = RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof PaymentEvent) {
                        onPaymentEvent((PaymentEvent) event);
                    }
                });
    }

    @Override
    public void onWebViewResume() {
        super.onWebViewResume();
        // A resume before any action has been recorded sends nothing. Otherwise the page gets type
        // complete without params on every resume.
        if (action != null) {
            sendResult(action, "complete", null, false);
        }
    }

    @Override
    public void onWebViewDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onWebViewDestroy();
    }

    /**
     * Maps status to a reply for the stored action, each followed by complete: 0 gives fail, 2
     * gives cancel, and 1 or any other value gives success. It reads the action field, so it
     * expects resolveAction to have run first.
     */
    public void onPaymentEvent(PaymentEvent event) {
        PageLog.debug("onPaymentForWebEvent", event.message);
        if (event.status == 0) {
            sendResult(action, "fail", null, true);
        } else if (event.status == 2) {
            sendResult(action, "cancel", null, true);
        } else if (event.status == 1) {
            sendResult(action, "success", null, true);
        } else {
            sendResult(action, "success", null, true);
        }
    }

    @Override public void resolveAction(WebAction action, WebActionHost.ActionCallback resultCallback) {
        super.resolveAction(action, resultCallback);
        switch (action.getName()) {
            case "pay":
                try {
                    if (action.getParams() != null) {
                        if (System.currentTimeMillis() - lastPayTime > 500L) {
                        }
                        lastPayTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResult(action, "fail", null, true);
                }
                break;
            case "wechat-pay":
                try {
                    // wechat-pay params must parse as a JSON object holding an order object; any
                    // failure sends fail followed by complete.
                    JSONObject params = new JSONObject(action.getParams());
                    params.getJSONObject("order");
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendResult(action, "fail", null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResult(action, "fail", null, true);
                }
                break;
        }
    }
}
