package com.zhihu.android.lite.fragment.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.search.SearchFragment;
import com.zhihu.android.app.util.PreferenceHelper;
import com.zhihu.android.app.util.SearchPresetManager;
import com.zhihu.android.lite.R;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The feed tab of the main screen: its three feeds, the last tab it remembers and its search box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class FeedTabsFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        com.zhihu.android.base.util.rx.PreferenceHelper.INSTANCE.register(RuntimeEnvironment.getApplication());
        com.zhihu.android.lite.util.ZHObjectDeserializer.register(com.zhihu.android.api.util.ActorConverter.create());
    }

    private HostActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", FeedTabsFragment.newInstance(-1));
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        backend.idle();
        return activity;
    }

    @Test
    public void showsTheThreeFeedsOnTheLastTabAndOpensSearchWithThePreset() {
        SearchPresetManager.getInstance();
        backend.idle();
        PreferenceHelper.setIntPref(RuntimeEnvironment.getApplication(), R.string.preference_id_record_last_tab_select, 2);
        HostActivity activity = open();

        TabLayout tabs = activity.findViewById(R.id.toolbar_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Hot", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        tabs.getTabAt(0).select();
        assertEquals(0, PreferenceHelper.getIntPref(RuntimeEnvironment.getApplication(), R.string.preference_id_record_last_tab_select, 1));

        // Asking a question is left to the full app.
        activity.findViewById(R.id.toolbar_question).performClick();
        assertTrue(activity.getCurrentFragment() instanceof com.zhihu.android.lite.fragment.UnsupportedUrlFragment);
        activity.onBackPressed();

        assertEquals("Try: houseplants", ((TextView) activity.findViewById(R.id.toolbar_preset_text)).getText().toString());
        activity.findViewById(R.id.toolbar_search).performClick();
        backend.idle();
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
        Fragment search = activity.getCurrentFragment();
        assertEquals("p1", ((com.zhihu.android.api.model.SearchPresetMessage) search.getArguments().getParcelable("preset_word_message")).id);
    }
}
