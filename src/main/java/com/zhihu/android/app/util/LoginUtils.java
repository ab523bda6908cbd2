/*
 * Sign-in runs in a fixed order: save the account, post AccountState(true) on RxBus, then either
 * the caller's LoginCallback takes over or openCallback navigates. Sign-out mirrors it with
 * removeAccount and AccountState(false). The string helpers tell emails from mainland mobile
 * numbers and bring numbers to one "+86" form, so the same number typed differently gives the same
 * account string.
 */
package com.zhihu.android.app.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.accounts.AccountState;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.module.BaseConfig;
import com.zhihu.za.proto.User;

import java.io.IOException;

// Sign-in and sign-out of the account: keeps the account, tells the app, and goes on.
public class LoginUtils {

    // Called after a sign-in; true when the caller has taken care of where to go next.
    public interface LoginCallback {
        boolean onLogin(Activity activity);
    }

    public static void login(Activity activity, Token token, People people, String callbackUri) {
        // Both short forms sign in as a regular user; only the full form can mark a guest.
        login(activity, token, people, callbackUri, User.Type.People, null);
    }

    public static void login(Activity activity, Token token, People people, String callbackUri, LoginCallback callback) {
        login(activity, token, people, callbackUri, User.Type.People, callback);
    }

    /**
     * Saves the account, posts the signed-in AccountState, then lets the callback go on or opens
     * the callback URI (the main screen without one).
     */
    public static void login(Activity activity, Token token, People people, String callbackUri, User.Type userType, LoginCallback callback) {
        // The guest tag is set before the Account is built, so the saved account and the posted
        // state both carry "guest".
        if (userType == User.Type.Guest && people != null) {
            people.userType = "guest";
        }
        Account account = new Account(token, people);
        try {
            AccountManager.getInstance().saveAccount(account);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed save stops here: no AccountState is posted and nothing is opened.
            return;
        }
        RxBus.getInstance().post(new AccountState(true, account));
        // The callback is asked only after the account is saved and the state posted. Returning
        // false falls through to openCallback.
        if (callback != null && callback.onLogin(activity)) {
            return;
        }
        openCallback(activity, callbackUri);
    }

    // The id this app goes by with a social platform, sent along with a social sign-in.
    public static String getThirdPartyAppId(android.content.Context context, com.zhihu.android.api.social.SocialPlatform platform) {
        // Example: a platform constant ABC in package com.example.app gives "com.example.app.abc".
        // Locale.ROOT keeps the lower-casing the same whatever the device's language.
        return context.getPackageName() + "." + platform.name().toLowerCase(java.util.Locale.ROOT);
    }

    public static void openCallback(Activity activity, String callbackUri) {
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(callbackUri)) {
            ZhihuRouter.openUrl(activity, callbackUri);
        } else if (!activity.getClass().getName().equals(BaseConfig.getMainActivityName())) {
            activity.startActivity(new Intent().setClassName(activity, BaseConfig.getMainActivityName())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
        }
    }

    // Whether signing up takes a phone number only: a device with a mainland SIM card.
    public static boolean isLoginEnabled(android.content.Context context) {
        android.telephony.TelephonyManager telephony = (android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // The SIM country code is compared without regard to case. A missing telephony service
        // gives false.
        return telephony != null && "cn".equalsIgnoreCase(telephony.getSimCountryIso());
    }

    // Where to go on after signing up: the callback URI, or the main screen without one.
    public static Intent getAccountIntent(String callbackUri, boolean newTask) {
        Intent intent = !TextUtils.isEmpty(callbackUri)
                ? new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(callbackUri))
                : new Intent().setClassName(BaseConfig.getPackageName(), BaseConfig.getMainActivityName());
        // A new task gets only NEW_TASK; otherwise only CLEAR_TOP is added.
        return intent.addFlags(newTask ? Intent.FLAG_ACTIVITY_NEW_TASK : Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    // Forgets the account and posts the signed-out AccountState.
    public static void logout(Activity activity) {
        // The account is read before removal so the signed-out state names the account that left.
        // It may be null when nobody was signed in.
        Account account = AccountManager.getInstance().getAccount();
        AccountManager.getInstance().removeAccount();
        RxBus.getInstance().post(new AccountState(false, account));
    }

    public static boolean isEmail(String account) {
        return !TextUtils.isEmpty(account) && Patterns.EMAIL_ADDRESS.matcher(account.trim()).matches();
    }

    // A mainland mobile number, with or without the +86 prefix and separators.
    public static boolean isPhoneNumber(String account) {
        // Example: "138 0013 8000" becomes "+8613800138000", which is "+86", a 1 and ten more
        // digits, so it counts. A number with any other "+" prefix fails. The empty check comes
        // first because formatPhoneNumber calls replaceAll on its input.
        return !TextUtils.isEmpty(account) && formatPhoneNumber(account).matches("\\+861\\d{10}");
    }

    // The number without separators, with its +86 prefix.
    public static String formatPhoneNumber(String phone) {
        String digits = phone.replaceAll("[\\s-]", "");
        if (digits.startsWith("+")) {
            return digits;
        }
        // Only a 13-character string starting with 86 is read as already having the country code:
        // "8613800138000" becomes "+8613800138000". An 11-digit string starting with 86 gets "+86"
        // added in front.
        if (digits.startsWith("86") && digits.length() == 13) {
            return "+" + digits;
        }
        return "+86" + digits;
    }

    public static String normalizeAccount(String account) {
        // A phone number gets the "+86" form; anything else is only trimmed.
        return isPhoneNumber(account) ? formatPhoneNumber(account) : account.trim();
    }
}
