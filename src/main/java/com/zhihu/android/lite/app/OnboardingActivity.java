/*
 * Shows the onboarding layout and nothing else; SplashActivity starts it with request code 1 and
 * continues its login check when it returns.
 */
package com.zhihu.android.lite.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.lite.R;

@RouteTarget(target = "main")
public class OnboardingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);
    }
}
