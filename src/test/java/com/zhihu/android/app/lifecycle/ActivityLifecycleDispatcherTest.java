/*
 * Checks that ActivityLifecycleDispatcher reports app-wide lifecycle steps only once while two
 * HostActivity instances overlap. A Recorder listener is registered and the dispatcher's static
 * listeners stream is observed. Both activities go through create, start and resume before either
 * is paused, stopped or destroyed. The listener's calls and the stream's events are then compared
 * with exact ordered lists.
 */
package com.zhihu.android.app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zhihu.android.app.ui.activity.ActivityCallbacks;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.util.ZHIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleDispatcherTest {

    /**
     * An empty fragment that the host activity is given to show through the ZHIntent extra.
     */
    public static class Page extends BaseFragment {
    }

    /**
     * Records the name of each callback it receives, in arrival order, so the exact sequence can
     * be compared; it does not record resume or pause.
     */
    static class Recorder extends LifecycleListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onFirstCreate(Activity activity) {
            calls.add("firstCreate");
        }

        @Override
        public void onGlobalStart(Activity activity) {
            calls.add("globalStart");
        }

        @Override
        public void onGlobalStop(Activity activity) {
            calls.add("globalStop");
        }

        @Override
        public void onLastDestroy(Activity activity) {
            calls.add("lastDestroy");
        }

        @Override
        public void onCallbacksActivityCreated(ActivityCallbacks callbacks) {
            calls.add("callbacksCreated");
        }
    }

    /**
     * Builds, but does not yet create, a HostActivity whose intent carries a ZHIntent for Page
     * under the extra key the host reads.
     */
    static ActivityController<HostActivity> host() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", new ZHIntent(Page.class, new Bundle(), "Page"));
        return Robolectric.buildActivity(HostActivity.class, intent);
    }

    @Test
    public void appWideStepsFireOnceAcrossTwoActivities() {
        Recorder recorder = new Recorder();
        // Registration and the subscription to the static stream happen before any activity
        // exists, so the first create is observed.
        new ActivityLifecycleDispatcher(RuntimeEnvironment.getApplication()).register(new LifecycleListener[]{recorder});
        TestObserver<LifecycleListener.LifecycleEvent> events = ActivityLifecycleDispatcher.listeners.test();

        ActivityController<HostActivity> first = host().create().start().resume();
        ActivityController<HostActivity> second = host().create().start().resume();
        // Both activities are resumed before either is paused, so the dispatcher always sees at
        // least one live activity until the second one stops.
        first.pause().stop();
        second.pause().stop();
        first.destroy();
        second.destroy();

        // firstCreate comes only with the first create, and callbacksCreated comes once for each
        // activity. globalStart comes only when the first activity starts, globalStop only when
        // the second one stops, and lastDestroy only when the second one is destroyed.
        assertEquals(java.util.Arrays.asList("firstCreate", "callbacksCreated", "globalStart", "callbacksCreated",
                "globalStop", "lastDestroy"), recorder.calls);
        // The stream also carries one GLOBAL_RESUME and one GLOBAL_PAUSE, even though the recorder
        // does not log them.
        events.assertValues(LifecycleListener.LifecycleEvent.FIRST_CREATE, LifecycleListener.LifecycleEvent.GLOBAL_START,
                LifecycleListener.LifecycleEvent.GLOBAL_RESUME, LifecycleListener.LifecycleEvent.GLOBAL_PAUSE,
                LifecycleListener.LifecycleEvent.GLOBAL_STOP, LifecycleListener.LifecycleEvent.LAST_DESTROY);
    }
}
