/*
 * Base activity that writes each lifecycle step to the crash reporter, and to the debug log when
 * logging is enabled. It sets the task description on create and after each theme application.
 * Back navigation becomes a fragment pop or finish, with analytics. Configuration changes go to
 * registered listeners, while volume keys, picture-in-picture changes and user-leave hints are
 * posted on RxBus. It tracks whether the activity is started and which action mode is open.
 */
package com.zhihu.android.app.ui.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;

import com.zhihu.android.app.event.KeyPressEvent;
import com.zhihu.android.app.event.PictureInPictureEvent;
import com.zhihu.android.app.event.UserLeaveHintEvent;
import com.zhihu.android.app.contract.ConfigurationListener;
import com.zhihu.android.app.util.AppEnvironment;
import com.zhihu.android.app.util.BoundTransformer;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.WeakHandler;
import com.zhihu.android.base.ThemeActivity;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.module.BaseConfig;
import com.zhihu.android.res.R;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;

/**
 * Base class for activities.
 */
public abstract class BaseZhihuActivity extends ThemeActivity implements WeakHandler.MessageListener {
    /**
     * True from onStart until onStop.
     */
    private boolean started = false;
    /**
     * Called in onConfigurationChanged. Being a set, a listener added twice is called only once.
     */
    private final android.support.v4.util.ArraySet<ConfigurationListener> configurationListeners = new android.support.v4.util.ArraySet<>();
    /**
     * Built with this activity as listener, so messages posted to it arrive at onMessage.
     */
    private final WeakHandler activityHelper = WeakHandler.create(this);
    /**
     * Set in onActionModeStarted and cleared in onActionModeFinished, so it holds only the mode
     * now open, or null.
     */
    private ActionMode actionMode;


    protected final void logLifecycle(String lifecycle) {
        String message = "Activity " + lifecycle + " : " + this.getClass().getCanonicalName();
        // The debug log is gated on these flags, but the crash reporter gets every message, for
        // example "Activity onCreate : " plus the class's canonical name.
        if (BaseConfig.isLogEnabled() || AppEnvironment.isMr()) {
            Log.d("logActivityEvent", message);
        }
        CrashReporter.logCrashMessage(message);
    }

    @Override
    protected void onThemeApplied(int resId) {
        super.onThemeApplied(resId);
        updateTaskDescription();
    }

    public void navigateBack(boolean logAction) {
        popFragmentOrFinish(logAction, true);
    }

    /**
     * Pops one fragment back-stack entry if there is any; only an empty stack finishes the
     * activity. An IllegalStateException from the pop is swallowed, so that press does nothing.
     * The analytics event is sent in either case.
     */
    public void popFragmentOrFinish(boolean logAction, boolean useBuiltInAnim) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            try {
                getSupportFragmentManager().popBackStack();
            } catch (IllegalStateException e) {
                // ignored
            }
        } else {
            finish();
        }

        if (logAction) {
            Analytics.action(Action.Type.Back).setElementType(Element.Type.Icon)
                    .addModuleInfos(new ModuleInfoBuilder(Module.Type.ToolBar))
                    .build();
        }
    }

    @Override
    public void finish() {
        logLifecycle("Finish");
        super.finish();
    }

    /**
     * The activity's handler; its messages reach onMessage while the activity is alive.
     */
    public WeakHandler getHandler() {
        return activityHelper;
    }

    public final <T> BoundTransformer<T> registerLayoutInflater() {
        // The transformer is bound to the activity lifecycle until the DESTROY event.
        return new BoundTransformer<>(this.<T>bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY));
    }

    protected void reapplyTheme() {
        // Ends any open action mode; onActionModeFinished then clears the field.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void hasEnoughMemory() {
        // Goes back one step, without sending the analytics event.
        navigateBack(false);
    }

    protected void updateTaskDescription() {
        // Only runs when the build flag allows it. Any Throwable while reading the colour,
        // decoding the icon or setting the description is logged and not rethrown.
        if (BuildConfigFlags.supportsTaskDescription) {
            try {
                int color = ContextCompat.getColor(this, R.color.GBK99A);
                Bitmap launcherIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_taskdescription);
                setTaskDescription(new ActivityManager.TaskDescription(this.getString(R.string.app_name), launcherIcon, color));
            } catch (Throwable e) {
                Logger.error(e);
            }
        }
    }


    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        actionMode = null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        actionMode = mode;
    }


    @Override
    public void onBackPressed() {
        logLifecycle("onBackPressed");
        // On API 25 and lower, when the state is already saved, the activity finishes at once and does not
        // run the normal back handling.
        if (getSupportFragmentManager().isStateSaved() && Build.VERSION.SDK_INT <= 25) {
            finish();
            return;
        }
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ConfigurationListener listener : configurationListeners) {
            // Null entries in the set are skipped.
            if (listener != null) {
                listener.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the task description is set and before the creation is logged.
        if (BuildConfigFlags.disableDelegateFeature) {
            getDelegate().setHandleNativeActionModesEnabled(false);
        }
        updateTaskDescription();
        logLifecycle("onCreate");
    }

    @Override
    protected void onDestroy() {
        logLifecycle("onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 counts only the first event of a held key, so holding back logs one
        // analytics event. Either branch still falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            Analytics.action(Action.Type.Back).setElementType(Element.Type.NavigationBar).build();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // 音量键事件通过 RxBus 分发
            RxBus.getInstance().post(new KeyPressEvent(keyCode, event));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // A content view that is looked up and then laid out again after the window mode changes.
        View view = findViewById(android.R.id.content);
        // re-trigger view layout
        view.requestLayout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logLifecycle("onNewIntent");
    }

    @Override
    protected void onPause() {
        // The teardown callbacks log before calling super, and the setup callbacks log after it.
        logLifecycle("onPause");
        super.onPause();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        RxBus.getInstance().post(new PictureInPictureEvent(isInPictureInPictureMode));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        logLifecycle("onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        logLifecycle("onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        logLifecycle("onStart");
    }

    @Override
    protected void onStop() {
        logLifecycle("onStop");
        super.onStop();
        started = false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Subscribers receive this activity inside the event.
        RxBus.getInstance().post(new UserLeaveHintEvent(this));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only explicit intents are logged, for example "HostActivity.startActivity" followed by
        // the target class name.
        if (intent.getComponent() != null) {
            logLifecycle(this.getClass().getSimpleName() + ".startActivity " + intent.getComponent().getClassName());
        }
        super.startActivityForResult(intent, requestCode);
    }
}
