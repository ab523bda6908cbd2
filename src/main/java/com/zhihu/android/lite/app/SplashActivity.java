/*
 * Launch screen that decides where the user goes next. onCreate shows onboarding once, tracked in
 * a private preference file. checkLoginState then requires a network and logs unsigned users in as
 * guests. navigateNext opens login, the interest-zone guide or the main screen, then finishes.
 * With no network, a retry layout is shown, and a click on it re-runs checkLoginState.
 */
package com.zhihu.android.lite.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.util.GuestLoginHelper;
import com.zhihu.android.lite.util.InterestZoneUtils;
import com.zhihu.android.lite.widget.EmptyLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@RouteTarget(target = "main")
public class SplashActivity extends Activity {
    private View rootView;
    private EmptyLayout emptyLayout;

    /**
     * Set when the user was not signed in at the check. After a successful guest login,
     * navigateNext then opens LoginActivity instead of the guide or the main screen.
     */
    private boolean needsLogin;

    private void checkOnboarding() {
        SharedPreferences pref = getSharedPreferences("onboarding", Context.MODE_PRIVATE);
        // The default is true. The first launch writes false before starting onboarding, so
        // onboarding shows once; its return comes to onActivityResult with request code 1.
        if (pref.getBoolean("sp_key_onboardinng", true)) {
            pref.edit().putBoolean("sp_key_onboardinng", false).apply();
            startActivityForResult(new Intent(this, OnboardingActivity.class), 1);
        } else {
            checkLoginState();
        }
    }

    private void checkLoginState() {
        // With no network, the retry layout shows on a white background, and nothing further
        // happens until it is tapped.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            emptyLayout.setVisibility(View.VISIBLE);
            rootView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        } else if (AccountManager.getInstance().isSignedIn()) {
            navigateNext();
        } else {
            // Set before the guest login starts, so navigateNext sees it once onSuccess runs.
            needsLogin = true;

            GuestLoginHelper.loginAsGuest(this, new GuestLoginHelper.GuestLoginCallback() {
                @Override
                public void onStart() {
                    emptyLayout.setVisibility(View.GONE);
                    rootView.setBackgroundColor(ContextCompat.getColor(SplashActivity.this,
                            android.R.color.transparent));
                }

                @Override
                public void onSuccess() {
                    navigateNext();
                }

                @SuppressLint("CheckResult")
                @Override
                public void onFailure() {
                    // A failure shows the retry layout on the main thread after a 1500 ms delay.
                    Observable.timer(1500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<Long>) tick -> {
                                emptyLayout.setVisibility(View.VISIBLE);
                                rootView.setBackgroundColor(ContextCompat.getColor(SplashActivity.this, android.R.color.white));
                            });
                }
            });
        }
    }

    private void navigateNext() {
        // The network is checked again because the guest login may finish after connectivity
        // changes. This branch returns without finishing, so the retry layout can run the flow
        // again.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            rootView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
            return;
        } else if (needsLogin) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (PreferenceHelper.INSTANCE.getBoolean(InterestZoneUtils.getFirstUseKey(), true)) {
            InterestZoneGuideActivity.start(this);
            PreferenceHelper.INSTANCE.putBoolean(InterestZoneUtils.getFirstUseKey(), false);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the splash, so back from the next screen does not return to it.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the onboarding screen. The result code is ignored, so any way of
        // leaving onboarding continues to the login check.
        switch (requestCode) {
            case 1:
                checkLoginState();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the task already holds other activities, the splash closes at once and leaves them
        // as they are.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash);

        rootView = findViewById(R.id.root);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.setMessage("请检查网络");
        emptyLayout.setSubMessage("点击重试");
        // Tapping the retry layout repeats only the login check; onboarding is not offered again.
        emptyLayout.setOnClickListener(v -> checkLoginState());

        checkOnboarding();
    }
}
