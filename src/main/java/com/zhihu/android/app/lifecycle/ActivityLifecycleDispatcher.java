/*
 * Turns per-activity callbacks from the Application into app-wide events by counting created and
 * started activities. register installs one callback object that forwards each callback to every
 * given listener in array order. When a count crosses its boundary, it first fires the matching
 * global hook on each listener and then emits a LifecycleEvent on the shared static subject. The
 * static currentActivity tracks the activity most recently created or started. The counts live in
 * the instance, so they only reflect activities seen after register.
 */
package com.zhihu.android.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zhihu.android.app.lifecycle.LifecycleListener.LifecycleEvent;
import com.zhihu.android.app.ui.activity.ActivityCallbacks;
import com.zhihu.android.app.util.CrashReporter;

import java.lang.ref.WeakReference;

/**
 * Dispatch activity lifecycle to {@link LifecycleListener}
 */
public class ActivityLifecycleDispatcher {

    /**
     * A PublishSubject delivers only events emitted after subscription, so a subscriber added late
     * misses an earlier FIRST_CREATE or GLOBAL_START.
     */
    static final io.reactivex.subjects.PublishSubject<LifecycleEvent> listeners = io.reactivex.subjects.PublishSubject.create();

    private final Application application;

    /**
     * Held weakly, so this reference alone does not keep a finished activity in memory.
     */
    static WeakReference<Activity> currentActivity;

    /**
     * createdCount drives first-create and last-destroy, and startedCount drives global start,
     * resume, pause and stop. Each rises on its callback and falls on the opposite one.
     */
    private int createdCount = 0;
    private int startedCount = 0;

    public ActivityLifecycleDispatcher(Application application) {
        this.application = application;
    }

    public void register(final LifecycleListener[] lifecycleListeners) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
                // The check runs before the increment, so the event fires only on the 0 to 1 step.
                if (createdCount == 0) {
                    CrashReporter.logCrashMessage("onFirstCreate");
                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onFirstCreate(activity);
                    }
                    listeners.onNext(LifecycleEvent.FIRST_CREATE);
                }
                createdCount++;
                if (activity instanceof ActivityCallbacks) {
                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onCallbacksActivityCreated((ActivityCallbacks) activity);
                    }
                }
                for (LifecycleListener listener : lifecycleListeners) {
                    listener.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = new WeakReference<>(activity);
                // Example: A starting takes the count from 0 to 1 and fires global start, while B
                // starting with A still started goes from 1 to 2 and fires nothing global.
                if (startedCount == 0) {
                    CrashReporter.logCrashMessage("onGlobalStart");
                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onGlobalStart(activity);
                    }
                    listeners.onNext(LifecycleEvent.GLOBAL_START);
                }
                startedCount++;
                for (LifecycleListener listener : lifecycleListeners) {
                    listener.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Fires on any resume while exactly one activity is started, so a pause and resume
                // without a stop fires it again. When A opens B, B resumes while A is still
                // started (count 2), so it does not fire.
                if (startedCount == 1) {
                    CrashReporter.logCrashMessage("onGlobalResume");
                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onGlobalResume(activity);
                    }
                    listeners.onNext(LifecycleEvent.GLOBAL_RESUME);
                }
                if (activity instanceof ActivityCallbacks) {
                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onCallbacksActivityResumed((ActivityCallbacks) activity);
                    }
                }
                for (LifecycleListener listener : lifecycleListeners) {
                    listener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof ActivityCallbacks) {
                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onCallbacksActivityPaused((ActivityCallbacks) activity);
                    }
                }
                for (LifecycleListener listener : lifecycleListeners) {
                    listener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decremented before the check, so the last stop brings the count to 0 and
                // triggers the global hooks.
                startedCount--;
                if (startedCount == 0) {
                    // Global pause and global stop fire back to back in that order, before the
                    // per-activity onActivityStopped; the crash message is logged only after both.
                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onGlobalPause(activity);
                    }
                    listeners.onNext(LifecycleEvent.GLOBAL_PAUSE);

                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onGlobalStop(activity);
                    }
                    listeners.onNext(LifecycleEvent.GLOBAL_STOP);
                    CrashReporter.logCrashMessage("onGlobalPauseAndStop");
                }
                for (LifecycleListener listener : lifecycleListeners) {
                    listener.onActivityStopped(activity);
                }
                // Clears the reference only when the stopping activity is the current one. When A
                // opens B, B's start has already replaced it, so A's later stop leaves B in place.
                if (currentActivity != null && currentActivity.get() == activity) {
                    currentActivity.clear();
                    currentActivity = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                for (LifecycleListener listener : lifecycleListeners) {
                    listener.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof ActivityCallbacks) {
                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onCallbacksActivityDestroyed((ActivityCallbacks) activity);
                    }
                }
                // Decremented after the destroyed callbacks and before the check, so last-destroy
                // fires before the per-activity onActivityDestroyed.
                createdCount--;
                if (createdCount == 0) {
                    CrashReporter.logCrashMessage("onLastDestroy");
                    for (LifecycleListener listener : lifecycleListeners) {
                        listener.onLastDestroy(activity);
                    }
                    listeners.onNext(LifecycleEvent.LAST_DESTROY);
                }
                for (LifecycleListener listener : lifecycleListeners) {
                    listener.onActivityDestroyed(activity);
                }
            }
        });
    }
}
