/*
 * Shows a one-button help dialog about a sign-in code that did not arrive, over the activity the
 * caller passes in.
 */
package com.zhihu.android.app.ui.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.zhihu.android.lite.R;

/** The help shown when a sign-in code does not arrive. */
public class NeedHelpDialogs {

    public static void showNeedHelpDialog(Activity activity) {
        // A null or finishing activity gets no dialog, since showing one on a closing window can
        // fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The confirm button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.text_title_voice_code_help)
                .setMessage(R.string.text_content_voice_code_help)
                .setPositiveButton(R.string.dialog_text_btn_confirm, null)
                .show();
    }
}
