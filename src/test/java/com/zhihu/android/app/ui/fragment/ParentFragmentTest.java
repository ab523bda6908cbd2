/*
 * Drives ParentFragment through a real HostActivity under Robolectric. launch() starts the
 * activity with a "Host" Page carried in the ZHIntent extra, and page() builds the further pages
 * that startFragment pushes onto the root's fragmentStack. title() reads a page's text back so
 * each page can be identified. Every push or pop is followed by idling the main looper, because
 * the assertions read fragment state that only settles after queued main-thread work has run.
 */
package com.zhihu.android.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.PreferenceHelper;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentFragmentTest {

    /**
     * Minimal page whose whole view is a TextView showing its "title" argument, so tests tell
     * pages apart without any layout resource.
     */
    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getContext());
            // getArguments() is non-null only because page() always supplies a Bundle; a Page
            // built any other way would fail here.
            view.setText(getArguments().getString("title"));
            return view;
        }
    }

    static ZHIntent page(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        // The third argument differs per title, for example "PageA" for "A", so no two pages built
        // here share it.
        return new ZHIntent(Page.class, args, "Page" + title);
    }

    static HostActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", page("Host"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Runs the host's pending fragment transaction before callers ask the root for its top
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String title(Fragment fragment) {
        // The cast holds only for Page fragments, whose view is a bare TextView.
        return ((TextView) fragment.getView()).getText().toString();
    }

    @Test
    public void keepsAStackOverItsHostAndBackToTopReturnsToTheHost() {
        HostActivity activity = launch();
        ParentFragment root = activity.getRootFragment();
        Fragment host = root.getTopFragment();
        for (String title : new String[]{"A", "B", "C"}) {
            activity.startFragment(page(title));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, root.fragmentStack.size());
        assertEquals("C", title(root.getTopFragment()));
        // Pushing hides the host rather than removing it, which is why it can come back below.
        assertTrue(host.isHidden());

        // After back-to-top, only the host is left as a child (size 1), so popFragment has nothing
        // to pop and returns false.
        root.handleBackToTop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(root.fragmentStack.isEmpty());
        assertSame(host, root.getTopFragment());
        assertTrue(host.isVisible());
        assertEquals(1, root.getChildFragmentManager().getFragments().size());
        assertFalse(root.popFragment(false));
    }

    @Test
    public void dropsTheOldestPageOncePastTheStackLimit() {
        // The limit is set before launch so it is already in place when pages are pushed; with a
        // limit of 2, pushing A, B and C drops A, leaving B at index 0 and C on top.
        PreferenceHelper.setIntPref(RuntimeEnvironment.getApplication(), R.string.preference_id_parent_fragment_stack_limit, 2);
        HostActivity activity = launch();
        ParentFragment root = activity.getRootFragment();
        activity.startFragment(page("A"));
        activity.startFragment(page("B"));
        activity.startFragment(page("C"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, root.fragmentStack.size());
        assertEquals("B", title(root.getChildFragmentManager().findFragmentByTag(root.fragmentStack.get(0))));

        // Each of the two pops returns true while a page remains; after both, the host is on top
        // and visible again.
        assertTrue(root.popFragment(false));
        assertTrue(root.popFragment(false));
        assertEquals("Host", title(root.getTopFragment()));
        assertTrue(root.getTopFragment().isVisible());
    }
}
