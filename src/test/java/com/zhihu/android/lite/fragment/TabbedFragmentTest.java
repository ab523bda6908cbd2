package com.zhihu.android.lite.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.widget.adapter.pager.PagerItem;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.TabSwitchEvent;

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
public class TabbedFragmentTest {

    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getContext());
            view.setText(getArguments().getString("text"));
            return view;
        }
    }

    /** Two tabs, as NotificationCenterFragment lists its pages. */
    public static class TwoTabs extends TabbedFragment {
        @Override
        public List<PagerItem> initTabs() {
            List<PagerItem> pages = new ArrayList<>();
            pages.add(new PagerItem(Page.class, "first", text("page one")));
            pages.add(new PagerItem(Page.class, "second", text("page two")));
            return pages;
        }

        private static Bundle text(String text) {
            Bundle bundle = new Bundle();
            bundle.putString("text", text);
            return bundle;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsItsTabsSwitchesPagesAndTheRedDotFollowsTabSwitchEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", new ZHIntent(TwoTabs.class, new Bundle(), "TwoTabs"));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        idle();
        TwoTabs tabs = (TwoTabs) activity.getCurrentDisplayFragment();

        assertEquals(2, tabs.tabLayout.getTabCount());
        View secondTab = tabs.tabLayout.getTabView(1);
        assertEquals("second", ((TextView) secondTab.findViewById(R.id.tab_item_title)).getText().toString());
        assertEquals("page one", ((TextView) tabs.getCurrentFragment().getView()).getText().toString());

        tabs.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(1, tabs.viewPager.getCurrentItem());
        assertEquals("page two", ((TextView) tabs.getCurrentFragment().getView()).getText().toString());

        View redDot = secondTab.findViewById(R.id.red_dot);
        assertEquals(View.GONE, redDot.getVisibility());
        RxBus.getInstance().post(new TabSwitchEvent(Fragment.class.getName(), true, 1));
        idle();
        assertEquals(View.GONE, redDot.getVisibility());
        RxBus.getInstance().post(new TabSwitchEvent(TwoTabs.class.getName(), true, 1));
        idle();
        assertEquals(View.VISIBLE, redDot.getVisibility());
        RxBus.getInstance().post(new TabSwitchEvent(TwoTabs.class.getName(), false, 1));
        idle();
        assertEquals(View.GONE, redDot.getVisibility());
        assertSame(tabs, activity.getCurrentDisplayFragment());
    }
}
