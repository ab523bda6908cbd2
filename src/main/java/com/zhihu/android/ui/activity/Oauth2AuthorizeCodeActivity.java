/*
 * Each callback sets the activity result, RESULT_OK or RESULT_CANCELED, before finish, because the
 * result reaches the opening app only when set before the activity finishes.
 */
package com.zhihu.android.ui.activity;

import com.zhihu.android.app.ui.activity.HostActivity;

/**
 * The page another app opens to have the user sign in for it. The sign-in dialogs shown over it
 * tell it how the sign-in ended, and it hands that back to the app that opened it.
 */
public class Oauth2AuthorizeCodeActivity extends HostActivity {

    public void onLoginSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    public void onLoginCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
