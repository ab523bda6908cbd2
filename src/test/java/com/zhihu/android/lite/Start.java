/*
 * Runs the whole app outside a device and prints what each screen shows. main starts the server
 * from a seed file and hands its URL and the optional start URL to the run through system
 * properties. It then runs Run under JUnitCore, prints any failure traces and exits with 0 or 1.
 * Run follows the chain of started activities: it builds and sets up each one, settles the main
 * looper, prints the visible view tree and moves on to the next activity started, for at most ten
 * screens.
 */
package com.zhihu.android.lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.backend.BackendServer;
import com.zhihu.android.testing.AppStart;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * The program's start under Robolectric: starts the backend stand-in from a seed file, lets
 * Robolectric create MainApplication from the manifest, launches SplashActivity (or hands a URL to
 * RouterPortalActivity as a tapped link would), follows each activity that is started and prints
 * each screen's visible texts and view ids.
 * Usage (README): Start [url], seed from -Dstart.seed (default src/test/resources/start-seed.json).
 */
public class Start {
    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start(new File(System.getProperty("start.seed", "src/test/resources/start-seed.json")));
        // JUnitCore creates Run itself, so system properties are the only way to pass values from
        // main to it.
        System.setProperty("api.base_url", server.baseUrl());
        System.setProperty("start.backend", server.baseUrl());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("start.url", args[0]);
        }
        // Output from the run goes to standard out between the server's start and its stop.
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // The exit code reports whether the run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public static class Run {
        @Test
        public void run() throws Exception {
            Application app = AppStart.start(System.getProperty("start.backend"));
            String url = System.getProperty("start.url");
            // With no URL the launcher's splash screen is started; with a URL, a VIEW intent
            // carrying it goes to the router activity.
            Intent intent = url == null
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setClassName(app, "com.zhihu.android.lite.app.SplashActivity")
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .setClassName(app, "com.zhihu.android.app.ui.activity.RouterPortalActivity");
            Activity caller = null;
            // Stops once nothing further was started, or after ten screens, which bounds a chain
            // of screens that keep starting one another.
            for (int step = 0; intent != null && step < 10; step++) {
                // asSubclass throws a ClassCastException if the intent names a class that is not
                // an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                settle();
                Activity activity = controller.get();
                System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
                print(activity.getWindow().getDecorView(), "  ");
                // Kept so a result can later be delivered for the exact intent that started this
                // screen.
                Intent started = intent;
                intent = shadowOf(app).getNextStartedActivity();
                // A screen started for a result (onboarding) is taken as done: its result goes back
                // to the caller, which goes on.
                if (intent == null && caller != null && !activity.isFinishing()
                        && shadowOf(caller).getNextStartedActivityForResult() != null) {
                    shadowOf(caller).receiveResult(started, Activity.RESULT_OK, null);
                    settle();
                    intent = shadowOf(app).getNextStartedActivity();
                }
                caller = activity;
            }
        }

        /**
         * 40 rounds of idling the main looper with a 50 ms sleep each, about two seconds, so that
         * work finished on other threads can post back and run.
         */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }

        /**
         * Invisible views are skipped along with their children. A view is printed only if it has
         * an app id or non-empty text, and each level of children is indented two more spaces.
         */
        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // App resource ids have 0x7f as their top byte, so framework and generated ids are
            // left out and getResourceEntryName is never called on them.
            String id = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f
                    ? view.getResources().getResourceEntryName(view.getId()) : null;
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (id != null || (text != null && text.length() > 0)) {
                System.out.println(indent + (id != null ? "#" + id + " " : "") + (text != null ? "\"" + text + "\"" : ""));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
