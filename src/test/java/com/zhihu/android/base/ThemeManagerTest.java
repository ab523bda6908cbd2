/*
 * Opens a HostActivity holding ThemedPage, a fragment with one ZHTextView colored from a resource,
 * and checks that ThemeManager.notifyThemeChanged repaints that text, reports the dark theme and
 * stores the choice in preferences. In these assertions theme 1 is light and 2 is dark, and a
 * saved value outside them loads as 1. The before step empties the static
 * ThemeActivity.sActivities, which otherwise keeps activities from earlier tests, and the after
 * step returns to theme 1 so each test starts light.
 */
package com.zhihu.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemeManagerTest {

    public static class ThemedPage extends BaseFragment {
        ZHTextView text;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(getContext());
            text = new ZHTextView(getContext());
            text.setText("themed");
            // The color is set by resource id rather than as a fixed value, so it changes when the
            // theme changes.
            text.setTextColorRes(R.color.GBK99A);
            root.addView(text);
            return root;
        }
    }

    @Before
    public void forgetActivitiesOfOtherTests() {
        ThemeActivity.sActivities.clear();
    }

    @After
    public void backToDay() {
        ThemeManager.initTheme(RuntimeEnvironment.getApplication());
        ThemeManager.notifyThemeChanged(1);
    }

    @Test
    public void switchingToNightRepaintsThemedViewsAndIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeManager.initTheme(app);
        Intent intent = new Intent(app, HostActivity.class)
                .putExtra("intent_extra_zhintent", new ZHIntent(ThemedPage.class, null, "ThemedPage"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Idling commits the fragment transaction before getCurrentDisplayFragment reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ThemedPage page = (ThemedPage) activity.getCurrentDisplayFragment();
        assertEquals(0xFFFFFFFF, page.text.getCurrentTextColor());

        ThemeManager.notifyThemeChanged(2);
        // The repaint is waited out by advancing the main looper by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(ThemeManager.isDarkTheme());
        assertEquals(0xFF1E282D, page.text.getCurrentTextColor());
        // The new theme is written under key "theme" in the preferences file "theme".
        assertEquals(2, app.getSharedPreferences("theme", Context.MODE_PRIVATE).getInt("theme", 0));
        assertEquals(2, ThemeManager.loadSavedTheme(app));
    }

    @Test
    public void unknownSavedThemesFallBackToLight() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so loadSavedTheme sees 3 on the next line.
        app.getSharedPreferences("theme", Context.MODE_PRIVATE).edit().putInt("theme", 3).commit();
        // 3 is not a known theme, so the saved value falls back to 1, and isLightTheme is then
        // checked against that fallback.
        assertEquals(1, ThemeManager.loadSavedTheme(app));
        assertTrue(ThemeManager.isLightTheme());
    }
}
