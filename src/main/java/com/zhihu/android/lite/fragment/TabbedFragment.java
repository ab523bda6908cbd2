/*
 * Builds a screen whose top band holds a tab strip and whose body is a pager of fragments supplied
 * by a subclass through initTabs. onCreateView assembles a RelativeLayout with a FrameLayout
 * wrapper on top. When the system bar is enabled, the wrapper holds both that bar and the tab
 * strip, and a TabViewPager sits below it; the strip is then linked to the pager. onViewCreated
 * gives each tab an inflated title-plus-red-dot view, restyles the tabs and listens for bus events
 * that toggle a tab's red dot. selectedIndex remembers the last selected tab so that setupTabs and
 * the reflection callback can re-apply its selected state.
 */
package com.zhihu.android.lite.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.ui.widget.adapter.pager.FragmentItemAdapter;
import com.zhihu.android.app.ui.widget.adapter.pager.PagerItem;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.TabViewPager;
import com.zhihu.android.base.widget.ZHTabLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.TabSwitchEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;

/**
 * <p>
 * Tab 用 Adapter 管理下的 Fragment 组的基类
 * </p>
 * add tab customize
 * add tablayout in actionbar
 */

public abstract class TabbedFragment extends BaseToolbarFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Views and adapter created in onCreateView; they are null before it runs, and the tab
     * helpers, setTabsEnabled and onViewCreated use them directly.
     */
    protected RelativeLayout rootLayout;
    protected ZHTabLayout tabLayout;
    protected TabViewPager viewPager;
    protected FragmentItemAdapter adapter;

    /**
     * Paint of the tab strip's selected indicator, read by reflection in setupTabs; it stays null
     * until that background read succeeds.
     */
    private Paint indicatorPaint;
    /**
     * Position last reported by onTabSelected; it starts at 0, so the first tab gets the selected
     * state before any selection event.
     */
    private int selectedIndex = 0;

    /**
     * Shows or hides the red dot in the tab view at index; nothing happens when getTabView yields
     * null or that view has no red_dot child.
     */
    private void setTabRedDot(int index, boolean shouldShow) {
        View customView = tabLayout.getTabView(index);
        if (customView == null) return;
        View redDot = customView.findViewById(R.id.red_dot);
        if (redDot == null) return;
        redDot.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared path for select, unselect and reselect: the activation hook runs only for a selected
     * tab, then the state hook runs for both states.
     */
    private void updateTab(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            onTabActivated(tab);
        }
        onTabStateChanged(tab, isSelected);
    }

    private void onTabStateChanged(TabLayout.Tab tab, boolean isSelected) {
    }

    private void onTabActivated(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Recorded before the update so that a later setupTabs pass and the reflection callback
        // mark this tab as the selected one.
        selectedIndex = tab.getPosition();
        updateTab(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTab(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // A reselect takes the selected path again without touching selectedIndex.
        updateTab(tab, true);
    }

    /**
     * Gives each tab a custom view titled with the adapter's page title at the same index, so it
     * must run after setupWithViewPager has created the tabs; null tabs are skipped.
     */
    private void bindTabs(FragmentItemAdapter adapter, TabLayout tabLayout) {
        // 绑定Tab（设置 customView）
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(createTabView(adapter.getPageTitle(i)));
            // Beyond this check, the tab's index is stored as the tag of the custom view's parent,
            // the container TabLayout placed it in, so that view can be mapped back to its
            // position.
            if (tab.getCustomView() == null) {
                continue;
            }
            ((View) tab.getCustomView().getParent()).setTag(i);
        }
    }

    /**
     * Registers the selection listener, applies each tab's state, and gives every tab view 20dp
     * margins and no background. It then reads the indicator paint in the background and, on
     * success, re-applies the selected state.
     */
    @SuppressLint("CheckResult")
    private void setupTabs() {
        // Removing before adding keeps a single registration of this listener if setupTabs runs
        // more than once.
        tabLayout.removeOnTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(this);

        int padding = DisplayUtils2.dpToPixel(getContext(), 20f);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Only the remembered index takes the selected path; every other tab goes through the
            // unselected one.
            updateTab(tab, i == selectedIndex);
            View v = tabLayout.getTabView(i);
            // Margins are set only on views whose params support them; other views keep their
            // defaults.
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMarginStart(padding);
                ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMarginEnd(padding);
            }
            // remove ripple animation
            ViewCompat.setBackground(v, null);
        }
        // Editing fields of existing layout params does not re-measure by itself, so a new layout
        // pass is requested.
        tabLayout.requestLayout();

        // 通过反射读取 indicator 的 Paint
        Observable.create(emitter -> {
            // Child 0 of the TabLayout is the strip; its private field is read on an io thread. If
            // the field is absent or the read fails, the error is printed and the success callback
            // never runs.
            View tabs = tabLayout.getChildAt(0);
            Field field = tabs.getClass().getDeclaredField("selectedIndicatorPaint");
            field.setAccessible(true);
            indicatorPaint = (Paint) field.get(tabs);
            // Success is delivered on the main thread, where the selected tab goes through
            // updateTab again; the chain is disposed when the fragment is destroyed.
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).compose(bindUntilEvent(FragmentEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> updateTab(tabLayout.getTabAt(selectedIndex), true), Throwable::printStackTrace);
    }

    /**
     * Inflated without a parent because TabLayout attaches it when it becomes the custom view; the
     * title shows the given text and the red dot starts hidden.
     */
    private View createTabView(CharSequence tabTitle) {
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.tab_item_with_red_point, null, false);
        ZHTextView title = (ZHTextView) titleView.findViewById(R.id.tab_item_title);
        View redDot = titleView.findViewById(R.id.red_dot);
        title.setText(tabTitle);
        redDot.setVisibility(View.GONE);
        return titleView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tabs sit in the system bar, and subclasses set its title and back arrow.
        setSystemBarEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view tree in code: the wrapper has the action-bar height, and the pager sits
        // below it through a BELOW rule on the wrapper's id. The adapter is filled from initTabs
        // before setupWithViewPager, which creates one tab per page.
        rootLayout = new RelativeLayout(getContext()); // 用来管理两个部件（tabLayoutWrapper and viewPager）
        FrameLayout tabLayoutWrapper = new FrameLayout(getContext());
        // The system bar is created here and placed in the wrapper; toolbar is pointed at its
        // toolbar so base-class toolbar calls reach it.
        if (this.isSystemBarEnabled()) {
            systemBar = new SystemBar(getContext(), getToolbarStyle());
            systemBar.setId(R.id.system_bar);
            // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            this.toolbar = this.systemBar.getToolbar();
            setupSystemBar(this.systemBar, savedInstanceState);
            tabLayoutWrapper.addView(this.systemBar, params);
        }

        tabLayoutWrapper.setBackgroundColor(getResources().getColor(R.color.GBK99C));
        // The pager's BELOW rule refers to this id, so the pager is laid out under the wrapper.
        tabLayoutWrapper.setId(R.id.title_layout);
        ViewCompat.setElevation(tabLayoutWrapper, DisplayUtils2.dpToPixel(getContext(), 4));
        tabLayout = (ZHTabLayout) inflater.inflate(R.layout.title_layout_blue_style, rootLayout, false); // 因为没有顶层view，所以必须指定 root，但不 attach
        ViewCompat.setElevation(tabLayout, DisplayUtils2.dpToPixel(getContext(), 4));

        // The strip is attached only together with the system bar, centred in the same FrameLayout
        // and added after the bar. Without the system bar it is still created and linked to the
        // pager, but it is not in the view tree.
        if (this.isSystemBarEnabled()) {
            // attach tabLayout
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params2.gravity = Gravity.CENTER;
            tabLayout.setLayoutParams(params2);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            tabLayoutWrapper.setPadding(0, 0, 0, 0);
            tabLayoutWrapper.addView(tabLayout);
        }

        // The wrapper's height is fixed to the action-bar height, so the tabs and the system bar
        // share that one band.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils2.getActionBarHeight(getContext()));
        rootLayout.addView(tabLayoutWrapper, params1);

        viewPager = new TabViewPager(getContext());
        viewPager.bindFragment(this);
        viewPager.setId(R.id.base_tabs_viewpager);
        adapter = new FragmentItemAdapter(this);
        adapter.setPagerItems(initTabs(), false);
        viewPager.setAdapter(adapter);
        // Creates the tabs from the adapter's pages; bindTabs in onViewCreated relies on these
        // tabs existing.
        tabLayout.setupWithViewPager(viewPager);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params3.addRule(RelativeLayout.BELOW, R.id.title_layout);
        rootLayout.addView(viewPager, params3);
        return rootLayout;
    }

    @Override
    public boolean hasTabs() {
        return true;
    }

    /** The pages, in tab order. */
    public abstract List<PagerItem> initTabs();

    /** Whether a swipe turns the pages; the tabs always do. */
    public boolean isPageable() {
        return false;
    }

    public void setTabsEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so a hidden strip takes no space in the wrapper.
        tabLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public Fragment getCurrentFragment() {
        // Null until onCreateView has created the adapter; after that it is whatever the adapter
        // reports as current.
        return adapter != null ? adapter.getCurrentFragment() : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Custom views are bound first so that setupTabs' margin and state passes act on the final
        // tab views.
        bindTabs(adapter, tabLayout);
        setupTabs();

        // Only events whose fragmentName equals this concrete class name toggle a dot. Two
        // instances of the same class both react. The subscription ends when the view is
        // destroyed.
        RxBus.getInstance().toObservable(TabSwitchEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tabSwitchEvent -> {
                    if (TextUtils.equals(getClass().getName(), tabSwitchEvent.fragmentName)) {
                        // The index comes straight from the event; setTabRedDot ignores it when no
                        // matching red-dot view is found.
                        setTabRedDot(tabSwitchEvent.tabIndex, tabSwitchEvent.showRedDot);
                    }
                });
    }


    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        // Tints the toolbar with L_BK_01 after the base setup has run.
        systemBar.getToolbar().setTintColorResource(R.color.L_BK_01);
    }


}
