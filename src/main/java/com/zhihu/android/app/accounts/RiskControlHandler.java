package com.zhihu.android.app.accounts;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

// Shows the server's risk-control message (e.g. an account that must verify itself) unless a screen
// that is itself the verification has turned the dialogs off.
public class RiskControlHandler {
    /**
     * Static and volatile, so one switch covers every activity and a change made from any thread
     * is seen at once.
     */
    private static volatile boolean dialogsEnabled = true;

    public static void setDialogsEnabled(boolean enabled) {
        dialogsEnabled = enabled;
    }

    /**
     * Returns true only when a dialog was shown. It returns false when dialogs are off, the
     * activity is missing or finishing, or the message is empty, leaving the caller to handle the
     * case.
     */
    public static boolean handleRiskCodeWithMessage(Activity activity, int code, String message) {
        if (!dialogsEnabled || activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
