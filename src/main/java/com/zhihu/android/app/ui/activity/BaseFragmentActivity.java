/*
 * Hosts fragments on top of the base activity. Every start helper here ends in the abstract
 * startIntentForFragmentView, which subclasses implement, and the activity launchers put the
 * intent object into a platform Intent as an extra. On each onNewIntent the receivers in
 * intentListeners are told about the intent. The status bar colour is set again after post-create
 * and after every theme application, and the soft keyboard is hidden on stop and before
 * navigation.
 */
package com.zhihu.android.app.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.StatusBarUtils;
import com.zhihu.android.base.util.ThemeUtils;
import com.zhihu.android.module.BaseConfig;
import com.zhihu.android.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for activities hosting fragments.
 */
public abstract class BaseFragmentActivity extends BaseZhihuActivity {
    /**
     * @param context Activity 的 Context
     * @return 该 Activity
     */
    public static BaseFragmentActivity getFragmentActivity(Context context) {
        // Walks down the chain of ContextWrapper base contexts until it reaches the hosting
        // activity; a wrapper around the activity takes one step. A null context or one that is
        // not a wrapper throws IllegalArgumentException naming its class, or "Null".
        while (!(context instanceof BaseFragmentActivity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                String msg = context != null ? context.getClass().getName() : "Null";
                throw new IllegalArgumentException(msg + " is not BaseFragmentActivity");
            }
        }
        return (BaseFragmentActivity) context;
    }

    /**
     * The view's context is read directly, so the view must be non-null.
     */
    public static BaseFragmentActivity fromView(View view) {
        return getFragmentActivity(view.getContext());
    }

    /**
     * These receivers are called from onNewIntent. Subclasses reach this same list through
     * getIntentListeners.
     */
    private ArrayList<IntentReceiver> intentListeners = new ArrayList<>();

    /**
     * Requires getContentView to return a ViewGroup. The child-count check skips removeAllViews
     * when the container is already empty.
     */
    protected void clearContentView() {
        if (((ViewGroup) getContentView()).getChildCount() > 0) {
            ((ViewGroup) getContentView()).removeAllViews();
        }
    }

    /**
     * The base class updates the task description first; the status bar is then recomputed for the
     * new theme.
     */
    @Override
    protected void onThemeApplied(int resId) {
        super.onThemeApplied(resId);
        applyStatusBarColor();
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
    }


    public void startIntent(ZHIntent zhIntent) {
        // Traced through: startIntent(i) → startIntentWithView(i, null, false) →
        // startIntentForFragmentView(i, null, -1, null, false), so there is no fragment, no view
        // and request code -1.
        startIntentWithView(zhIntent, null, false);
    }

    @Deprecated
    public void startIntentForFragment(ZHIntent zhIntent, Fragment fragment, int requestCode) {
        // Unlike startIntent, this path passes replaceTopItem as true, and it carries the caller's
        // fragment and request code.
        startIntentForFragmentView(zhIntent, fragment, requestCode, null, true);
    }

    @Deprecated
    public abstract void startIntentForFragmentView(ZHIntent zhIntent, Fragment fragment, int requestCode, View view, boolean replaceTopItem);

    public void startIntentWithView(ZHIntent zhIntent, View view, boolean replaceTopFragment) {
        startIntentForFragmentView(zhIntent, null, -1, view, replaceTopFragment);
    }

    /**
     * A null zhIntent does nothing. The same extra key is used by the for-result variant below.
     */
    public void startIntentActivity(ZHIntent zhIntent, Class<? extends BaseFragmentActivity> target) {
        if (zhIntent != null) {
            Intent intent = new Intent(this, target);
            intent.putExtra("intent_extra_zhintent", zhIntent);
            startActivity(intent);
        }
    }

    /**
     * The launch goes through this class's startActivityForResult override, so a SecurityException
     * is reported instead of thrown.
     */
    public void startIntentActivityForResult(ZHIntent zhIntent, Class<? extends BaseFragmentActivity> target, int requestCode) {
        if (zhIntent != null) {
            Intent intent = new Intent(this, target);
            intent.putExtra("intent_extra_zhintent", zhIntent);
            startActivityForResult(intent, requestCode);
        }
    }

    /** Before another page opens from this one: the soft keyboard is put away. */
    public void prepareNavigation() {
        // Only a focused view can own the keyboard, so nothing happens when focus is null.
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
    }

    public void startIntentAnimated(ZHIntent zhIntent, boolean replaceTopItem) {
        startIntentWithView(zhIntent, null, replaceTopItem);
    }

    @Deprecated
    public void dispatchIntent(ZHIntent intent) {
        dispatchIntentWithFlag(intent, false);
    }

    @Deprecated
    public void dispatchIntentWithFlag(ZHIntent intent, boolean replaceTopItem) {
        // A null intent is dropped; otherwise this is the same as startIntent.
        if (intent != null) {
            startIntent(intent);
        }
    }

    @Override
    @TargetApi(21)
    protected void onThemeChanging(int newTheme) {
        super.onThemeChanging(newTheme);
    }

    /**
     * The super call logs the target component. A SecurityException is passed to the crash
     * reporter, and the empty transition animation is applied whether or not the launch succeeded.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (SecurityException e) {
            CrashReporter.reportException(e);
        }
        overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
    }

    /**
     * @return 当前显示的 {@link Fragment}
     */
    public abstract Fragment getCurrentFragment();

    /**
     * @return 承载 {@link Fragment} 的容器
     */
    public abstract ViewGroup getFragmentContainer();

    /**
     * @return If this activity can handle {@link Fragment} directly
     */
    public abstract boolean canHandleFragment(Fragment fragment);

    public void startHostActivity(ZHIntent intent) {
        // Same as startIntentActivity with HostActivity as the target class.
        startIntentActivity(intent, HostActivity.class);
    }

    public abstract View getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs after the base class has logged the new intent. Each receiver gets isNewIntent set
        // to true.
        for (IntentReceiver receiver : getIntentListeners()) {
            receiver.onIntentReceived(intent, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Also applied here, after creation has finished, so the colour holds from the first frame
        // the activity shows.
        applyStatusBarColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The keyboard is put away when the activity stops being visible.
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
    }

    public void applyStatusBarColor() {
        // The theme's status bar style is applied first; the flavor check then sets black or
        // resets the colour on top of it.
        ThemeUtils.applyStatusBarTheme(this, ThemeManager.getCurrentTheme());
        // 华为渠道使用黑色的 status bar
        if ("huawei".equals(BaseConfig.getFlavor())) {
            StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        } else {
            StatusBarUtils.resetStatusBarColor(this);
        }
    }

    protected List<IntentReceiver> getIntentListeners() {
        // This is the live field, not a copy, so receivers a subclass adds here are the ones
        // onNewIntent calls.
        return this.intentListeners;
    }

    /**
     * @deprecated 接收分发给该 Activity 的新 Intent
     */
    @Deprecated
    public interface IntentReceiver {
        @Deprecated
        void onIntentReceived(Intent intent, boolean isNewIntent);
    }

}
