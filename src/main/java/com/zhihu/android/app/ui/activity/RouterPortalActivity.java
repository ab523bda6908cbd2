/*
 * Receives a VIEW intent and hands its URI and extras to the router, then finishes itself on its
 * first resume. If routing fails, it starts the app's launcher activity 100 ms after it is
 * destroyed.
 */
package com.zhihu.android.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.module.BaseConfig;

public class RouterPortalActivity extends BaseZhihuActivity {
    // 该 Activity 是否已创建过
    public static boolean launched = false;

    /**
     * Holds the router's result from onCreate; onDestroy reads it to decide whether to open the
     * main app.
     */
    private boolean handledUrl;

    private boolean routeIntent() {
        Intent intent = getIntent();
        // Any action other than VIEW returns false without calling the router.
        return Intent.ACTION_VIEW.equals(intent.getAction())
            && ZhihuRouter.requestFor(intent.getData())
                .setKeepOpen(true)
                .setExtras(intent.getExtras())
                .open(this);
    }

    private void launchMainApp() {
        if (BaseConfig.isLogEnabled()) {
            ToastUtils.showToast(this, "无法打开此 Url，只好打开此应用");
        }
        // If the package has no launch intent, nothing is started.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // 直接启动主入口
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setComponent(intent.getComponent());
            startActivity(launchIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handledUrl = routeIntent();
        launched = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!handledUrl) {
            // Url 未被处理时，稍后打开主程序
            new Handler().postDelayed(() -> {
                launchMainApp();
            }, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Adds the forward-result flag, so a result from the started activity goes back to whoever
        // started this portal.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(0, 0);
    }
}
