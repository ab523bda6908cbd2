/*
 * Hosts the three feed pages (subscription, recommend, rank) in a view pager whose tab strip sits
 * in the toolbar. The toolbar also has a search box showing the next search preset and a question
 * button. The starting tab comes from the intent extra or, failing that, from a saved preference,
 * and every tab selection is written back to that preference. Tab text is restyled on every
 * selection change. The selected tab's indicator gets a gradient shader, but only after its
 * private Paint has been fetched by reflection. The pager adapter remembers the primary page so
 * visibility and scroll-to-top calls can reach the child on screen.
 */
package com.zhihu.android.lite.fragment.feed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.api.model.SearchPresetMessage;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.search.SearchFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.PreferenceHelper;
import com.zhihu.android.app.util.SearchPresetManager;
import com.zhihu.android.app.util.SearchPresetManager.PresetQuery;
import com.zhihu.android.app.util.SearchPresetManager.PresetUpdatedEvent;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHTabLayout;
import com.zhihu.android.base.widget.ZHViewPager;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.TabHostFragment;
import com.zhihu.android.lite.fragment.UnsupportedUrlFragment;
import com.zhihu.android.lite.util.GradientUtil;
import com.zhihu.android.lite.widget.HorizontalGradientImageView;
import com.zhihu.android.lite.widget.HorizontalGradientTextView;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;

public final class FeedTabsFragment extends BaseToolbarFragment implements
        TabLayout.OnTabSelectedListener,
        TabHostFragment.ScrollToTop {
    private int selectedTab;

    private ZHTabLayout tabLayout;
    private TabsPagerAdapter pagerAdapter;
    private Paint indicatorPaint;
    private Disposable presetUpdatedDisposable;

    /**
     * The index is stored under the key that onCreate reads; leaving it out makes onCreate fall
     * back to the saved preference.
     */
    public static ZHIntent newInstance(int selectedTab) {
        Bundle extras = new Bundle();
        extras.putInt("extra_feed_tab_index", selectedTab);
        return new ZHIntent(
                FeedTabsFragment.class,
                extras,
                "FeedTabs"
        );
    }

    /**
     * Only the selected tab moves the indicator gradient; unselected tabs just get their text
     * restyled.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            this.updateIndicatorShader(tab);
        }
        this.styleTabText(tab, selected);
    }

    /**
     * Installs a new click listener on the search box every time it runs, so the last call decides
     * what a tap does.
     */
    private void updateToolbarPreset(SystemBar systemBar) {
        TextView presetText = (TextView) systemBar.findViewById(R.id.toolbar_preset_text);

        SearchPresetManager manager = SearchPresetManager.getInstance();
        PresetQuery lastPreset = manager.getNextQuery();

        String presetId = lastPreset == null ? "" : lastPreset.id;
        String presetQuery = lastPreset == null ? "" : lastPreset.query;

        // With no matching message the box shows the default hint and opens a plain search;
        // otherwise it shows the preset query and opens search with that preset.
        SearchPresetMessage preset = manager.findMessage(presetId);

        if (preset == null) {
            presetText.setText(R.string.text_feed_toolbar_search);
            systemBar.findViewById(R.id.toolbar_search)
                    .setOnClickListener((View vv) -> {
                        // Offline taps do nothing: no navigation happens and no analytics event is
                        // built.
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            ZHIntent intent = SearchFragment.newIntentWithType(1);

                            // Records an OpenUrl action on the top-nav input box, carrying the tag
                            // of the search intent about to start.
                            Analytics.actionBuilder()
                                    .setActionType(Action.Type.OpenUrl)
                                    .setElementType(Element.Type.InputBox)
                                    .id(195)
                                    .addModuleInfos(new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.TopNavBar))
                                    .addExtraInfos(new LinkAttr(intent.getTag(), null))
                                    .build();

                            startFragment(intent);
                        }
                    });
        } else {
            presetText.setText(presetQuery);
            systemBar.findViewById(R.id.toolbar_search)
                    .setOnClickListener((View vv) -> {
                        if (NetworkUtils.isNetworkAvailable(getContext())) {
                            ZHIntent intent = SearchFragment.newIntentWithPreset(preset);

                            Analytics.actionBuilder()
                                    .setActionType(Action.Type.OpenUrl)
                                    .setElementType(Element.Type.InputBox)
                                    .id(195)
                                    .addModuleInfos(new ModuleInfoBuilder().setModuleType(com.zhihu.za.proto.Module.Type.TopNavBar))
                                    .addExtraInfos(new LinkAttr(intent.getTag(), null))
                                    .build();

                            startFragment(intent);
                            // Re-runs itself after opening the search, so the box moves on to the
                            // manager's next preset and gets a fresh listener.
                            updateToolbarPreset(systemBar);
                        }
                    });
        }
    }

    private void refreshSelectedTab() {
        // getTabAt yields null for an index outside the tab count, for example if the saved
        // preference is 3 or more.
        final TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
        if (tab != null) {
            updateTabStyle(tab, true);
        }
    }

    @SuppressLint("CheckResult")
    private void setupTabs() {

        // Badges are hidden and cleared before the listener is attached, so these tabs show no
        // badges.
        tabLayout.hideBadges();
        tabLayout.clearBadges();
        tabLayout.addOnTabSelectedListener(this);

        // Each tab view gets 20dp start and end margins and no background. requestLayout
        // afterwards applies the margin changes.
        final int padding = (int) DisplayUtils2.dpToPixel(getContext(), 20f);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // In this first pass indicatorPaint is still null, so only the text is styled; the
            // shader is set once the paint fetch below completes.
            updateTabStyle(tab, i == selectedTab);

            final View view = tabLayout.getTabView(i);
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginStart(padding);
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginEnd(padding);
            }
            ViewCompat.setBackground(view, (Drawable) null);
        }

        tabLayout.requestLayout();

        // Runs on the io scheduler and is bound to DESTROY_VIEW. A missing field or access failure
        // goes to the error handler and leaves indicatorPaint null, and the indicator then keeps
        // its default paint.
        Observable
                .create((ObservableOnSubscribe<Boolean>) clean -> {
                    // The tab strip keeps its indicator paint private; fetch it so its shader can be replaced.
                    final View slidingTabView = tabLayout.getChildAt(0);
                    final Field field = slidingTabView.getClass().getDeclaredField("selectedIndicatorPaint");
                    field.setAccessible(true);
                    indicatorPaint = (Paint) field.get(slidingTabView);

                    clean.onNext(true);
                    clean.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean result) -> {
                    // Called on the main thread once the paint is known; it re-applies the
                    // selected style so the gradient shader finally gets set.
                    refreshSelectedTab();
                }, (Throwable error) -> {
                    error.printStackTrace();
                });
    }

    private void styleTabText(TabLayout.Tab tab, boolean selected) {
        // Tabs without text are skipped. Otherwise the text is rebuilt as a 16dip span, dark and
        // bold when selected, grey and normal when not.
        if (!TextUtils.isEmpty(tab.getText())) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(tab.getText().toString());
            // The true argument makes 16 a dip size, so it scales with screen density.
            stringBuilder.setSpan(
                    new AbsoluteSizeSpan((int) 16, true),
                    0,
                    stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            final int textColor = ContextCompat.getColor(
                    getContext(),
                    selected
                            ? R.color.L_BK_01
                            : R.color.L_GRA_01);

            stringBuilder.setSpan(
                    new ForegroundColorSpan(textColor),
                    0,
                    stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(
                    new StyleSpan(selected ? Typeface.BOLD : Typeface.NORMAL),
                    0,
                    stringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tab.setText(stringBuilder);
        }
    }

    private void updateIndicatorShader(TabLayout.Tab tab) {
        // Does nothing until setupTabs has fetched the paint.
        if (indicatorPaint != null) {
            View tabView = tabLayout.getTabView(tab.getPosition());

            // Posted so the tab view has been laid out and getLocationOnScreen returns its real
            // position.
            tabView.post(() -> {
                int[] location = new int[2];
                tabView.getLocationOnScreen(location);
                // The gradient spans 56dp from the tab's left screen edge: a tab at x=100 on a
                // density-3 screen gets a gradient from 100 to 268.
                int width = (int) DisplayUtils2.dpToPixel(getContext(), 56f);
                indicatorPaint.setShader(
                        GradientUtil.createGradient(location[0], location[0] + width));
                // The layout request makes the strip redraw with the new shader.
                tabView.requestLayout();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSelectedTab();

        // Returning to this screen tells the child page on view that it is visible, unless this
        // fragment is hidden.
        BaseFragment page = (BaseFragment) pagerAdapter.getCurrentFragment();
        if (page != null && !this.isHidden()) {
            page.onPageVisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSystemBarEnabled(true);

        // -1 marks a missing extra; the fallback is the last saved tab, and 1, the recommend page,
        // when nothing was saved.
        selectedTab = getArguments().getInt("extra_feed_tab_index", -1);
        if (selectedTab == -1) {
            selectedTab = PreferenceHelper.getIntPref(
                    getContext(),
                    R.string.preference_id_record_last_tab_select,
                    1);
        }
    }

    @Override
    protected String getPageName() {
        return "FeedTabs";
    }

    @Override
    public void scrollToTop() {
        if (pagerAdapter.getCurrentFragment() instanceof TabHostFragment.ScrollToTop) {
            ((TabHostFragment.ScrollToTop) pagerAdapter.getCurrentFragment()).scrollToTop();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabStyle(tab, true);

        // tab.getPosition() is the tab position; it is persisted so the next launch opens the same tab.
        selectedTab = tab.getPosition();
        // Uses the same preference key that onCreate reads.
        PreferenceHelper.setIntPref(
                getContext(),
                R.string.preference_id_record_last_tab_select,
                selectedTab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabStyle(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the active tab again scrolls its page to the top.
        updateTabStyle(tab, true);
        this.scrollToTop();
    }

    @Override
    protected int getToolbarStyle() {
        return R.layout.layout_feed_tabs_toolbar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ZHViewPager viewPager = (ZHViewPager) view.findViewById(R.id.view_pager);
        // With three pages and an offscreen limit of 2, every page stays alive whichever one is
        // current.
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);

        // Moves to the start tab without animation before the tab strip is linked, so the strip
        // starts on that tab.
        viewPager.setCurrentItem(selectedTab, false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager has already made the selected page primary, so the adapter's current
                // fragment is the instance shown. onPageVisible goes to that instance.
                Fragment fragment = pagerAdapter.getCurrentFragment();
                if(fragment!=null && fragment instanceof BaseFragment){
                    ((BaseFragment) fragment).onPageVisible();
                }
            }
        });

        // tabLayout is assigned in setupSystemBar, which must have run first. Tabs exist only
        // after this link, so setupTabs has to follow it.
        tabLayout.setupWithViewPager(viewPager);

        setupTabs();
    }

    @Override
    @SuppressLint("CheckResult")
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        // Clears the title and navigation icon so the toolbar shows only the tabs, search box and
        // question button.
        setTitle2((CharSequence) null);

        toolbar.setNavigationIcon(null);

        tabLayout = (ZHTabLayout) systemBar.findViewById(R.id.toolbar_tabs);

        final View bottomDivider = systemBar.findViewById(R.id.toolbar_tabs_bottom_divider);
        bottomDivider.setVisibility(!BuildConfigFlags.hideDividers ? View.VISIBLE : View.GONE);

        this.updateToolbarPreset(systemBar);

        // This subscription refreshes the toolbar whenever the preset changes. It replaces any
        // earlier one and ends when the view is destroyed.
        if (presetUpdatedDisposable != null) {
            presetUpdatedDisposable.dispose();
        }
        // Bound to DESTROY_VIEW and observed on the main thread, because updateToolbarPreset
        // touches views.
        presetUpdatedDisposable = RxBus
                .getInstance()
                .toObservable(PresetUpdatedEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (PresetUpdatedEvent event) -> this.updateToolbarPreset(systemBar)
                );

        ((HorizontalGradientImageView) systemBar.findViewById(R.id.toolbar_question_icon))
                .setEnableGradient(true);
        ((HorizontalGradientTextView) systemBar.findViewById(R.id.toolbar_question_title))
                .setEnableGradient(true);

        systemBar.findViewById(R.id.toolbar_question)
                .setOnClickListener((View view) -> {
                    // The question button opens UnsupportedUrlFragment with a null URL.
                    startFragment(UnsupportedUrlFragment.newIntent((String) null));
                });
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // pagerAdapter stays null until onViewCreated runs; before then visibility is not passed
        // on.
        if(pagerAdapter!=null){
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if(fragment!=null && fragment instanceof BaseFragment){
                ((BaseFragment) fragment).onPageVisible();
            }
        }
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_container, container, false);
    }

    /**
     * Serves exactly three pages in a fixed order. getItem and getPageTitle return null for any
     * other index, but getCount keeps requests within 0 to 2.
     */
    private class TabsPagerAdapter extends FragmentPagerAdapter {
        private Fragment currentFragment;

        TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFeedFragment fragment = null;

            switch (position) {
                case 0: {
                    fragment = new SubscriptionFeedFragment();
                    break;
                }
                case 1: {
                    fragment = new RecommendFeedFragment();
                    break;
                }
                case 2: {
                    fragment = new RankFeedFragment();
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String tabTitle = null;

            switch (position) {
                case 0: {
                    tabTitle = FeedTabsFragment.this.getString(R.string.text_feed_tab_follow);
                    break;
                }
                case 1: {
                    tabTitle = FeedTabsFragment.this.getString(R.string.text_feed_tab_recommend);
                    break;
                }
                case 2: {
                    tabTitle = FeedTabsFragment.this.getString(R.string.text_feed_tab_hot);
                    break;
                }
            }

            return tabTitle;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records whichever page the pager makes primary; getCurrentFragment returns it to
            // onResume, onPageVisible and scrollToTop.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        Fragment getCurrentFragment() {
            return currentFragment;
        }
    }
}
