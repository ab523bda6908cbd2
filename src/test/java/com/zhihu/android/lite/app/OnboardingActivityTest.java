/*
 * Builds OnboardingActivity on its own and checks that its pager has three slides, with the
 * expected title on the first. It then jumps to the last slide without animation, idles the main
 * looper and taps enter, which must set RESULT_OK and finish the activity.
 */
package com.zhihu.android.lite.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zhihu.android.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnboardingActivityTest {
    @Test
    public void slidesEndWithEnterWhichHandsTheResultBack() {
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("问知乎", ((TextView) pager.getChildAt(0).findViewById(R.id.title)).getText().toString());

        pager.setCurrentItem(2, false);
        // Lets the page change run before the click, so the enter button on the last slide is in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.enter).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
