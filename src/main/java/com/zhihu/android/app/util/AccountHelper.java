/*
 * Bridges account data and login gating. It converts an AccountInfo into the People and Token
 * models, and it stores the guest-intro flag on a background thread: always in preferences, and
 * also as a one-byte file when external storage is available. The checkLogin overloads ask
 * AccountManager whether the current account is a guest; only then do they show PhoneSignInDialog
 * on the given activity. They return that guest flag to the caller.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.zhihu.android.api.model.AccountInfo;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.dialog.PhoneSignInDialog;
import com.zhihu.android.base.util.FileUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class AccountHelper {

    public interface LoginCallback {
        void onLoggedIn();
    }

    public static People convertToPeople(AccountInfo source) {
        People people = new People();
        // The fields cross over here: People.uid takes AccountInfo.userId and People.id takes
        // AccountInfo.uid, whereas convertToToken copies uid to uid and userId to userId.
        people.uid = source.userId;
        people.id = source.uid;
        people.userType = source.userType;
        people.pushChannel = source.pushChannel;
        return people;
    }

    public static Token convertToToken(AccountInfo source) {
        Token token = new Token();
        token.uid = source.uid;
        token.userId = source.userId;
        token.accessToken = source.accessToken;
        token.tokenType = source.tokenType;
        token.cookie = source.cookie;
        // The lifetime is fixed at the largest long rather than taken from AccountInfo.
        token.expiresInSeconds = Long.MAX_VALUE;
        return token;
    }

    public static void saveGuestIntroFlag(Context context, boolean isNeedShow) {
        // The application context is captured instead of the caller's, so the background action
        // does not hold on to an activity.
        Context appContext = context.getApplicationContext();
        // The caller returns at once and gets no completion signal. The preference is always
        // written first; the file copy is written only when external storage is available.
        Completable.fromAction(() -> {
            AppPreferences.setNeedShowGuestIntro(appContext, isNeedShow);
            if (FileUtils.isExternalStorageAvailable()) {
                writeGuestIntroConfig(isNeedShow);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private static void writeGuestIntroConfig(boolean isNeedShow) {
        DataOutputStream dout = null;
        try {
            File configFile = getGuestIntroConfigFile();
            // Parent directories and the file are created on the first write. An existing file is
            // truncated by FileOutputStream, so the file holds just the latest flag as one byte
            // (writeBoolean writes 1 for true, 0 for false).
            if (!configFile.exists()) {
                if (configFile.getParentFile() != null) {
                    configFile.getParentFile().mkdirs();
                }
                configFile.createNewFile();
            }
            dout = new DataOutputStream(new FileOutputStream(configFile));
            dout.writeBoolean(isNeedShow);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // dout stays null if opening the stream failed, so close is attempted only on a stream
            // that was opened; close errors are only printed.
            if (dout != null) {
                try {
                    dout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static File getGuestIntroConfigFile() {
        // The path is rebuilt on each call, under the directory FileUtils.getDataDir() returns.
        return new File(FileUtils.getDataDir(), "guest_intro_config");
    }

    public static boolean isGuest() {
        // The same value checkLogin reports as true when the sign-in dialog is shown.
        return AccountManager.getInstance().isGuest();
    }

    /**
     * Resource-id variant: it delegates with no callback to the int overload below, which builds
     * the dialog through newInstanceWithResId.
     */
    public static boolean checkLogin(String message, int secondMessageId, int actionId, FragmentActivity fga) {
        return checkLogin(message, secondMessageId, actionId, fga, null);
    }

    public static boolean checkLogin(String message, int secondMessageId, int actionId, FragmentActivity fga, LoginCallback callback) {
        // True means the account is a guest and the dialog has been shown; false means nothing is
        // shown.
        boolean isGuest = AccountManager.getInstance().isGuest();
        if (isGuest) {
            if (callback != null) {
                callback.onLoggedIn();
            }
            // The dialog is added to the activity's support fragment manager, tagged with its
            // class name.
            PhoneSignInDialog.newInstanceWithResId(message, secondMessageId, actionId).show(fga.getSupportFragmentManager(), PhoneSignInDialog.class.getName());
        }
        return isGuest;
    }

    public static boolean checkLogin(String message, FragmentActivity fga) {
        // The null literals cannot bind to int parameters, so this resolves to the String
        // overload, giving a dialog with no second message or action.
        return checkLogin(message, null, null, fga, null);
    }

    public static boolean checkLogin(String message, FragmentActivity fga, LoginCallback callback) {
        return checkLogin(message, null, null, fga, callback);
    }

    public static boolean checkLogin(String message, String secondMessage, String secondAction, FragmentActivity fga, LoginCallback callback) {
        // Same flow as the int overload, but the dialog is built from strings through
        // PhoneSignInDialog.newInstance.
        boolean isGuest = AccountManager.getInstance().isGuest();
        if (isGuest) {
            if (callback != null) {
                callback.onLoggedIn();
            }
            PhoneSignInDialog.newInstance(message, secondMessage, secondAction).show(fga.getSupportFragmentManager(), PhoneSignInDialog.class.getName());
        }
        return isGuest;
    }
}
