/*
 * Exercises BaseFragment's lazy loading, its page-visible notice and its callback queue inside
 * HostActivity. A Page subclass only counts the hooks it receives. The launch helper opens the
 * activity with a Page as the first fragment and drains the main looper so posted fragment work
 * has run. Lazy loading is checked three ways: a page with it off never loads, a lazy page that is
 * visible when added loads once, and a hidden one loads on its first true visibility hint only.
 * The second test checks onPageVisible after back navigation, and that addCallback holds callbacks
 * on a detached fragment but runs them at once on an attached one.
 */
package com.zhihu.android.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFragmentTest {

    /**
     * Counts lazy loads and visible notices instead of doing work, so assertions read how often
     * BaseFragment called each hook; lazy loading stays off unless a test sets lazy before adding
     * the page.
     */
    public static class Page extends BaseFragment {
        int loads;
        int shown;
        boolean lazy;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty FrameLayout is all the view the tests need.
            return new FrameLayout(getContext());
        }

        @Override
        public boolean isLazyLoadEnabled() {
            return lazy;
        }

        @Override
        public void onLazyLoad() {
            loads++;
        }

        @Override
        public void onPageVisible() {
            shown++;
        }
    }

    static HostActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", new ZHIntent(Page.class, null, "Home"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // The activity's fragment work may be posted to the main looper; idling it runs that work
        // so getCurrentDisplayFragment returns the Page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void lazyPagesLoadOnceWhenFirstShown() {
        HostActivity activity = launch();
        Page home = (Page) activity.getCurrentDisplayFragment();
        // The home page never enabled lazy loading, so onLazyLoad was never called for it.
        assertEquals(0, home.loads);

        Page shownLazy = new Page();
        shownLazy.lazy = true;
        activity.getSupportFragmentManager().beginTransaction().add(R.id.overlay_container, shownLazy).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shownLazy.loads);

        Page lazy = new Page();
        lazy.lazy = true;
        // The hint is set to false before adding, so attaching alone must not trigger the load.
        lazy.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.overlay_container, lazy).commitNow();
        assertEquals(0, lazy.loads);
        // Shown, hidden, shown again: only the first visible hint loads, and loads stays at 1
        // afterwards.
        lazy.setUserVisibleHint(true);
        lazy.setUserVisibleHint(false);
        lazy.setUserVisibleHint(true);
        assertEquals(1, lazy.loads);
    }

    @Test
    public void aPageUncoveredByBackIsToldItIsVisibleAndCallbacksWaitForTheActivity() {
        HostActivity activity = launch();
        Page home = (Page) activity.getCurrentDisplayFragment();
        activity.startFragment(new ZHIntent(Page.class, null, "Second"));
        shadowOf(Looper.getMainLooper()).idle();
        // Covering the home page with a second page does not call its onPageVisible.
        assertEquals(0, home.shown);

        // Back removes the second page, and the home page it uncovers gets exactly one visible
        // notice.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.shown);

        List<BaseFragment> called = new ArrayList<>();
        Page detached = new Page();
        // A callback added before the page is attached is held, not run.
        detached.addCallback(called::add);
        assertEquals(0, called.size());
        // commitNow attaches the page synchronously, and the held callback then runs with the page
        // itself as its argument.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.overlay_container, detached).commitNow();
        assertEquals(1, called.size());
        assertSame(detached, called.get(0));
        // On an attached page addCallback runs the callback at once, so home becomes the second
        // entry.
        home.addCallback(called::add);
        assertSame(home, called.get(1));
    }
}
