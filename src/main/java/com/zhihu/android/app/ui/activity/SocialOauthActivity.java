/*
 * An activity for the account route target that passes every activity result to the current
 * fragment after the host has handled it.
 */
package com.zhihu.android.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zhihu.android.app.router.annotation.RouteTarget;

/**
 * Activity for Social Connect
 */
@RouteTarget(target = "account")
public class SocialOauthActivity extends HostActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current fragment is checked for null before the result is passed to it.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
