/*
 * Shows a dialog fragment from any caller by launching a host activity and attaching the dialog
 * once that activity is created. show tags the launch intent with a random token and registers a
 * one-shot lifecycle callback. The callback picks out the created activity by that token,
 * unregisters itself, and shows the dialog in that activity's fragment manager.
 */
package com.zhihu.android.app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

import com.zhihu.android.app.ui.activity.BaseZhihuActivity;
import com.zhihu.android.base.ThemeActivity;
import com.zhihu.android.base.util.ActivityLifecycleAdapter;
import com.zhihu.android.module.AppHolder;

public class ConfirmDialogActivity extends BaseZhihuActivity {

    private static final String EXTRA_DIALOG_TOKEN = "extra_dialog_token";

    public static void show(final BaseDialogFragment dialogFragment) {
        final AppHolder app = AppHolder.instance;
        // A fresh token per call ties each callback to its own launch, so overlapping calls don't
        // pick up each other's activity.
        final String token = UUID.randomUUID().toString();
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                if (activity instanceof ConfirmDialogActivity
                        && activity.getIntent() != null
                        && token.equals(activity.getIntent().getStringExtra(EXTRA_DIALOG_TOKEN))) {
                    app.unregisterActivityLifecycleCallbacks(this);

                    ConfirmDialogActivity confirmActivity = (ConfirmDialogActivity) activity;
                    if (dialogFragment instanceof ConfirmDialog) {
                        ((ConfirmDialog) dialogFragment).showWithTag(confirmActivity.getSupportFragmentManager());
                    } else {
                        dialogFragment.show(confirmActivity.getSupportFragmentManager(), dialogFragment.getClass().getName());
                    }
                }
            }
        });

        Intent intent = new Intent(app, ConfirmDialogActivity.class);
        intent.putExtra(EXTRA_DIALOG_TOKEN, token);
        ThemeActivity topActivity = ThemeActivity.getTopActivity();
        // With no top activity, the launch comes from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (topActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (topActivity != null) {
            topActivity.startActivity(intent);
        } else {
            app.startActivity(intent);
        }
    }
}
