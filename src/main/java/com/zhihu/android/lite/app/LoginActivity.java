/*
 * Hosts the login page and asks for the phone-state permission at most once. createZHIntent builds
 * the login fragment from the launching intent's "callback" extra. onCreate calls
 * requestPhonePermission, which reads a stored flag before prompting. onBackPressed keeps a
 * signed-out user on the login flow by sending them to the entry intercept page.
 */
package com.zhihu.android.lite.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.account.EntryInterceptFragment;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.R;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Login Activity.
 */
@RouteTarget(target = "main")
public class LoginActivity extends HostActivity {

    @Override
    protected ZHIntent createZHIntent(Intent intent) {
        // A launching intent without the "callback" extra gives null here, and that null is passed
        // to the fragment unchanged.
        return NewLoginFragment.newIntent(intent.getStringExtra("callback"), false);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void requestPhonePermission() {
        // only ask once for the phone state permission
        boolean dialogHasShown = PreferenceHelper.INSTANCE.getBoolean("key_permission_dialog_has_shown", false);
        if (!dialogHasShown) {
            RxPermissions rxPermissions = new RxPermissions(this);
            if (!rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                // The flag is written before the request, so the prompt is not offered again even
                // if the user never answers it. When the permission is already granted, the flag
                // stays false and the check repeats on the next creation.
                PreferenceHelper.INSTANCE.putBoolean("key_permission_dialog_has_shown", true);

                // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so
                // the result callback does not run after that.
                rxPermissions.request(new String[]{Manifest.permission.READ_PHONE_STATE}).compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Boolean>) granted -> {
                            if (!granted) {
                                // A denial only shows a toast, and login goes on without the
                                // permission.
                                ToastUtils.showToast(this, R.string.toast_reopen_permissions);
                            }
                        }, (Consumer<Throwable>) Throwable::printStackTrace);
            }
        }
    }

    /**
     * A signed-out user cannot back out of login; back on the login page itself opens the entry
     * intercept page instead, while a page opened over it just closes.
     */
    @Override
    public void onBackPressed() {
        if (!AccountManager.getInstance().isSignedIn() && getCurrentDisplayFragment() instanceof NewLoginFragment) {
            startFragment(EntryInterceptFragment.createIntent(3));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, but requestPhonePermission returns early once the stored
        // flag is true.
        requestPhonePermission();
    }
}
