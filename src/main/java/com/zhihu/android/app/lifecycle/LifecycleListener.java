/*
 * An abstract base with empty methods in three groups: app-wide steps, steps reported through
 * ActivityCallbacks, and per-activity steps. Subclasses override only the steps they need.
 */
package com.zhihu.android.app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.zhihu.android.app.ui.activity.ActivityCallbacks;

/**
 * Receives the app-wide lifecycle steps that {@link ActivityLifecycleDispatcher} sends; every
 * method does nothing unless overridden.
 */
public abstract class LifecycleListener {

    /**
     * One constant per app-wide step, in the same order as the onFirstCreate to onLastDestroy
     * methods below.
     */
    public enum LifecycleEvent {
        FIRST_CREATE, GLOBAL_START, GLOBAL_RESUME, GLOBAL_PAUSE, GLOBAL_STOP, LAST_DESTROY
    }

    public void onFirstCreate(Activity activity) {
    }

    public void onGlobalStart(Activity activity) {
    }

    public void onGlobalResume(Activity activity) {
    }

    public void onGlobalPause(Activity activity) {
    }

    public void onGlobalStop(Activity activity) {
    }

    public void onLastDestroy(Activity activity) {
    }

    /**
     * These four take an ActivityCallbacks instead of an Activity.
     */
    public void onCallbacksActivityCreated(ActivityCallbacks callbacks) {
    }

    public void onCallbacksActivityResumed(ActivityCallbacks callbacks) {
    }

    public void onCallbacksActivityPaused(ActivityCallbacks callbacks) {
    }

    public void onCallbacksActivityDestroyed(ActivityCallbacks callbacks) {
    }

    /**
     * These per-activity methods have the same parameters as Android's
     * Application.ActivityLifecycleCallbacks, one call per activity and step.
     */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
