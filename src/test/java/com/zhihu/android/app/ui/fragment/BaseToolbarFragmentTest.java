/*
 * Tests BaseToolbarFragment's two layouts. With the system bar enabled, the page root is a
 * RelativeLayout that holds the content below the bar; without it, the page's view is the content
 * itself. BarPage reads a "bar" argument in onCreate and sets the flag there, so the choice is
 * made before any view exists, and setupSystemBar then adds a title and a back arrow. The first
 * test opens a bar page over a home page and clicks the toolbar's first child to go back home. The
 * second opens only the home page with empty arguments, so it has no bar, and expects setTitle2 to
 * throw IllegalStateException.
 */
package com.zhihu.android.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.res.R2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseToolbarFragmentTest {

    public static class BarPage extends BaseToolbarFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getBoolean returns false when the key is absent, so a page opened with an empty
            // Bundle has no bar; opening it with null arguments would throw here.
            setSystemBarEnabled(getArguments().getBoolean("bar"));
        }

        @Override
        public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView content = new TextView(getContext());
            content.setText("content");
            return content;
        }

        @Override
        public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
            super.setupSystemBar(systemBar, savedInstanceState);
            // Title and back arrow are set only in this hook, so they exist only on pages that
            // have a bar.
            setTitle2("Title");
            setBackArrow();
        }
    }

    static BarPage open(HostActivity activity, boolean bar) {
        Bundle args = new Bundle();
        args.putBoolean("bar", bar);
        // startFragment pushes the page, and idling the looper runs the transaction so the new
        // page is current when it is returned.
        activity.startFragment(new ZHIntent(BarPage.class, args, "BarPage"));
        shadowOf(Looper.getMainLooper()).idle();
        return (BarPage) activity.getCurrentDisplayFragment();
    }

    @Test
    public void wrapsContentUnderASystemBarWhoseBackArrowClosesThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", new ZHIntent(BarPage.class, new Bundle(), "Home"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = activity.getCurrentDisplayFragment();

        BarPage page = open(activity, true);
        RelativeLayout root = (RelativeLayout) page.getView();
        SystemBar bar = page.getSystemBar();
        // The bar is a child of the root, found by the system_bar id.
        assertSame(bar, root.findViewById(R2.IdRes.system_bar));
        assertEquals("Title", page.toolbar.getTitle().toString());
        assertNotNull(page.toolbar.getNavigationIcon());
        // The content is the root's first child, and its BELOW rule names the bar's id, so it is
        // laid out under the bar.
        View content = root.getChildAt(0);
        assertEquals(bar.getId(), ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRules()[RelativeLayout.BELOW]);

        // The toolbar's first child is taken to be the navigation button setBackArrow added;
        // clicking it and idling pops the page, leaving home current again.
        bar.getToolbar().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, activity.getCurrentDisplayFragment());
    }

    @Test
    public void withoutASystemBarThePageIsItsContentAndBarCallsAreRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", new ZHIntent(BarPage.class, new Bundle(), "Home"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseToolbarFragment page = (BaseToolbarFragment) activity.getCurrentDisplayFragment();

        // Without a bar, the view createContent returned is the page's whole view.
        assertTrue(page.getView() instanceof TextView);
        // Bar calls on a page with no bar throw IllegalStateException; fail() catches a call that
        // returns normally instead.
        try {
            page.setTitle2("x");
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
