/*
 * Drives phone-number binding for a page's bind-phone-number action. If the account already has a
 * phone number the page gets an error. Otherwise startBindPhone opens a screen based on
 * UnlockTicketManager's state, fetching the current user first when the manager holds neither a
 * valid ticket nor challenges. A RxBus subscription restarts binding after a login event and
 * reports success with the number after a matching PhoneBindEvent. The destroyed flag and the
 * disposal in onWebViewDestroy stop late callbacks from acting once the WebView is gone.
 */
package com.zhihu.android.app.util.web.resolver;

import android.content.Context;
import android.text.TextUtils;

import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.api.model.CurrentUser;
import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.event.LoginEvent2;
import com.zhihu.android.app.event.PhoneBindEvent;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.account.ReviseAccountFragment;
import com.zhihu.android.app.ui.fragment.account.UnlockSettingFragment;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.SimpleObserver;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.web.WebAction;
import com.zhihu.android.app.util.web.WebActionHost;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.res.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindResolver extends BaseActionResolver {

    private Disposable subscription;

    /**
     * Set once in onWebViewDestroy and never cleared; the network callbacks check it through
     * isDestroyed.
     */
    private boolean destroyed;

    public PhoneBindResolver(Context context) {
        super(context);
        subscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof LoginEvent2) {
                        onAccountEvent((LoginEvent2) event);
                    } else if (event instanceof PhoneBindEvent) {
                        onBindPhoneEvent((PhoneBindEvent) event);
                    }
                });
    }

    /**
     * Chooses by ticket state. A valid unlock ticket opens the revise-account screen, known
     * challenges open the unlock screen with bindFrom, and with neither the current user is
     * fetched to fill UnlockTicketManager.
     */
    private void startBindPhone(int bindFrom) {
        if (UnlockTicketManager.hasValidUnlockTicket()) {
            BaseFragmentActivity.getFragmentActivity(context).startIntentAnimated(ReviseAccountFragment.createIntent(3,
                    null, "绑定手机号"), true);
        } else if (UnlockTicketManager.getChallenges() != null) {
            BaseFragmentActivity.getFragmentActivity(context).startIntentAnimated(
                    UnlockSettingFragment.newIntent(UnlockTicketManager.getChallenges(), bindFrom), true);
        } else {
            ApiServiceFactory.createService(AccountService.class)
                    .getCurrentUser()
                    .compose(NetworkUtils.applySchedulers())
                    .map(Response::body)
                    .subscribe(new SimpleObserver<CurrentUser>() {
                        @Override
                        public void onNext(CurrentUser response) {
                            if (isDestroyed()) {
                                return;
                            }
                            // Once the response has updated the manager, the method calls itself
                            // again only if a ticket or challenges now exist. A response that
                            // supplies neither ends without opening a screen and without a second
                            // request.
                            UnlockTicketManager.handleUnlockResponse(response);
                            if (UnlockTicketManager.hasValidUnlockTicket()
                                    || UnlockTicketManager.getChallenges() != null) {
                                startBindPhone(bindFrom);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are shown as a toast, but not after destroy; nothing is sent
                            // back to the page in either case.
                            if (isDestroyed()) {
                                return;
                            }
                            ToastUtils.showError(context, e);
                        }
                    });
        }

    }


    @Override
    public void onWebViewDestroy() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onWebViewDestroy();
        // Set after disposing because the getCurrentUser observer is not disposed here; its
        // callbacks return early by checking this flag.
        destroyed = true;
    }

    public void onBindPhoneEvent(PhoneBindEvent event) {
        // Only PhoneBindEvent type 6 is answered, and only once an action has been recorded. The
        // reply carries phone_number and is followed by complete.
        if (event.type == 6 && action != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("phone_number", event.phoneNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendResult(action, "success", params, true);
        }
    }


    public void onAccountEvent(LoginEvent2 event) {
        // Any login event that leaves the user logged in restarts binding with bindFrom 1, whether
        // or not a bind-phone-number action is pending.
        if (event.isLoggedIn()) {
            startBindPhone(1);
        }
    }

    @Override
    public void resolveAction(WebAction action, WebActionHost.ActionCallback resultCallback) {
        super.resolveAction(action, resultCallback);
        // The name match ignores case, unlike the switch-based resolvers.
        if (action.getName().equalsIgnoreCase("bind-phone-number")) {
            Account account = AccountManager.getInstance().getAccount();
            // No account, or an empty phone number on the account's people record, starts binding.
            // An existing number yields error 401 with the live_binded_phone text, followed by
            // complete.
            if (account == null || TextUtils.isEmpty(account.getPeople().phoneNo)) {
                startBindPhone(1);
            } else {
                sendError(action, 401, R.string.live_binded_phone, null, true);
            }
        }
    }

    public boolean isDestroyed() {
        // Also true when context is null, so callbacks treat a resolver without a context as
        // destroyed.
        return destroyed || context == null;
    }
}
