/*
 * Drives CountDownView on Robolectric's paused main looper: start(n) shows the seconds left at
 * once, running past n seconds calls the finish listener, and stop() keeps a later run from
 * calling it.
 */
package com.zhihu.android.app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownViewTest {

    @Test
    public void theCountShowsTheSecondsLeftAndTellsTheListenerOnceWhenItEnds() {
        CountDownView view = new CountDownView(RuntimeEnvironment.application);
        // An array, so the lambda can change the count it captures.
        int[] finished = {0};
        view.setICountDownFinish(() -> finished[0]++);

        view.start(3);
        assertEquals("Resend in 3 s", view.getText().toString());

        // Four seconds, one past the count of three, so the last tick has run.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);

        view.start(60);
        view.stop();
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
    }
}
