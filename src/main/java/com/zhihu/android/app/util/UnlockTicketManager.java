/*
 * Caches an unlock ticket on the signed-in account's token, together with the challenges needed to
 * get one. requireUnlock calls the listener at once when a ticket is still valid and opens the
 * unlock screen when challenges are cached. Otherwise it fetches the current user, stores the
 * ticket or challenges from the response, and tries again. Validity is counted from unlockTime,
 * when a ticket was last saved in this process, plus the token's lockIn seconds, less a
 * three-minute margin.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.Challenge;
import com.zhihu.android.api.model.CurrentUser;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.fragment.account.UnlockSettingFragment;

import java.io.IOException;
import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public class UnlockTicketManager {

    /**
     * Wall-clock milliseconds of the last successful save. While it is 0, before any save or after
     * clearUnlockCache, expiry is measured from the epoch, so a stored ticket reads as expired.
     */
    private static long unlockTime = 0;

    /**
     * Null means no challenges are cached. It is set from a response that carried no ticket and
     * cleared when a ticket is saved.
     */
    private static ArrayList<Challenge> challenges = null;

    public static ArrayList<Challenge> getChallenges() {
        return challenges;
    }

    public static void requireUnlock(final Context context, final int requestCode, final IndexChangeListener listener) {
        if (context == null) return;
        if (listener == null) return;
        // A valid ticket wins over cached challenges, and the network fetch runs only when neither
        // is present.
        if (hasValidUnlockTicket()) {
            listener.onIndexSelected(requestCode);
        } else if (getChallenges() != null) {
            ZhihuRouter.open(context, UnlockSettingFragment.newIntent(
                    getChallenges(), requestCode));
        } else {
            // Marks the shared busy counter before the request. Each of the three callbacks below
            // decrements it once, so the calls stay paired.
            SingletonHelper.getInstance().increment();
            // The request runs on the IO scheduler and its callbacks on the main thread, where
            // requireUnlock may open a route or call the listener.
            NetworkUtils.createService(AccountService.class).getCurrentUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<CurrentUser>(context.getApplicationContext()) {
                        @Override
                        public void onSuccess(CurrentUser user) {
                            SingletonHelper.getInstance().decrement();
                            UnlockTicketManager.handleUnlockResponse(user);
                            // Retries after the response has set either a ticket or challenges. If
                            // the server returns neither, no further fetch starts.
                            if (hasValidUnlockTicket() || getChallenges() != null) {
                                requireUnlock(context, requestCode, listener);
                            }
                        }

                        @Override
                        public void onRequestError(ResponseBody responseBody) {
                            SingletonHelper.getInstance().decrement();
                            ToastUtils.showError(context, responseBody);
                        }

                        @Override
                        public void onRequestFailure(Throwable throwable) {
                            // A transport failure shows nothing and only releases the counter.
                            SingletonHelper.getInstance().decrement();
                        }
                    });
        }
    }

    public static void saveUnlockResponse(CurrentUser user) {
        if (user != null) {
            saveUnlockTicket(user.unlockTicket, user.lockIn);
        }
    }

    public static void saveUnlockTicket(String unlockTicket, long lockIn) {
        // An empty ticket, a missing account or a missing token leaves everything unchanged.
        if (!TextUtils.isEmpty(unlockTicket)) {
            AccountManager manager = AccountManager.getInstance();
            if (manager.getAccount() != null) {
                Token token = manager.getAccount().getToken();
                if (token != null) {
                    token.unlockTicket = unlockTicket;
                    token.lockIn = lockIn;
                    // The token fields are written before saving, so if saveAccount throws they
                    // stay changed in memory while unlockTime and challenges keep their old
                    // values.
                    try {
                        manager.saveAccount(manager.getAccount());
                        unlockTime = System.currentTimeMillis();
                        challenges = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void setChallenges(ArrayList<Challenge> challenges) {
        UnlockTicketManager.challenges = challenges;
    }

    public static void clearUnlockCache() {
        unlockTime = 0;
        challenges = null;
    }

    public static void handleUnlockResponse(CurrentUser user) {
        if (user != null) {
            // A response with a ticket saves it; otherwise its challenges replace the cache,
            // possibly with null.
            if (!TextUtils.isEmpty(user.unlockTicket)) {
                saveUnlockResponse(user);
            } else {
                setChallenges(user.challenges);
            }
        }
    }

    public static String getUnlockTicket() {
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            Token token = account.getToken();
            if (token != null && token.lockIn != 0) {
                // Save time plus lockIn seconds, minus 180 000 ms. Example: lockIn 600 saved at
                // time T gives T + 600 000 − 180 000, so the ticket counts as valid for 7 minutes.
                // A lockIn of 0 has already returned null above.
                long expireTime = unlockTime + token.lockIn * 1000 - 180000;
                if (expireTime >= System.currentTimeMillis()) {
                    return token.unlockTicket;
                }
            }
        }
        return null;
    }

    public static boolean hasValidUnlockTicket() {
        return !TextUtils.isEmpty(getUnlockTicket());
    }

}
