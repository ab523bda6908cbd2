/*
 * Main screen, with a three-tab bottom bar (feed, video, profile) that drives a TabHostFragment
 * root. onCreate first sends first-time users to the interest-zone guide and finishes. Otherwise
 * it builds the tabs, adds back-stack listeners that keep the bar's visibility in step with the
 * top fragment, and subscribes to the event bus for dot, risk-control and account-state events.
 * createZHIntent holds the launching intent in pendingIntent, and onResume opens it after a
 * launch-ad check. onBackPressed passes back through the activity stack, then the tab host, then
 * the task.
 */
package com.zhihu.android.lite.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.accounts.AccountState;
import com.zhihu.android.app.accounts.RiskControlHandler;
import com.zhihu.android.app.event.RiskControlEvent;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.fragment.account.EntryInterceptFragment;
import com.zhihu.android.app.ui.fragment.launchad.LaunchAdFragment;
import com.zhihu.android.app.ui.fragment.search.SearchSchemes;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.ActivityRegistry;
import com.zhihu.android.base.util.rx.PreferenceHelper;
import com.zhihu.android.base.view.ZHView;
import com.zhihu.android.base.widget.ZHTabLayout;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.DotStatusEvent;
import com.zhihu.android.lite.fragment.TabHostFragment;
import com.zhihu.android.lite.fragment.feed.FeedTabsFragment;
import com.zhihu.android.lite.fragment.notification.NotificationDot;
import com.zhihu.android.lite.fragment.profile.ProfileFragment;
import com.zhihu.android.lite.fragment.video.VideoFeedFragment;
import com.zhihu.android.lite.util.InterestZoneUtils;
import com.zhihu.android.lite.util.LaunchAdHelper;
import com.zhihu.android.lite.widget.HorizontalGradientImageView;
import com.zhihu.android.lite.widget.HorizontalGradientTextView;
import com.zhihu.za.proto.Action;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;

@RouteTarget(target = "main")
public final class MainActivity extends HostActivity
        implements TabLayout.OnTabSelectedListener {
    private ZHTabLayout tabLayout;
    private ZHView topDivider;

    /**
     * Both listeners are kept in fields so that onDestroy removes the same instances that onCreate
     * registered.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;
    private FragmentManager.OnBackStackChangedListener tabsVisibilityListener;
    /**
     * Page resolved from the launching intent, set in createZHIntent. onResume starts it and then
     * nulls it, so it opens only once.
     */
    private ZHIntent pendingIntent;
    /**
     * Position of the selected tab, starting at 0 (the feed tab). setTabDotVisible reads it to
     * leave the profile dot alone while the profile tab is current.
     */
    private int currentTabIndex;

    /**
     * On each change to the activity back stack, tells the new top BaseFragment it is on top and
     * re-checks the bar. It passes false, so visibility depends only on the type of the top
     * fragment.
     */
    private FragmentManager.OnBackStackChangedListener createBackStackListener() {
        return () -> {
            Fragment fragment = getCurrentDisplayFragment();
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onTopFragmentChanged();
            }
            updateTabLayoutVisibility(false);
        };
    }

    /**
     * Registered on the tab host rather than the activity's fragment manager; it only re-checks
     * the bar's visibility when the host's own pages change.
     */
    private FragmentManager.OnBackStackChangedListener createTabsVisibilityListener() {
        return () -> updateTabLayoutVisibility(false);
    }

    /**
     * The root must be the TabHostFragment named in getFragmentClass. Any other root, or none,
     * throws IllegalArgumentException rather than failing on the cast.
     */
    private TabHostFragment getMainTabsFragment() {
        if (!(getRootFragment() instanceof TabHostFragment)) {
            throw new IllegalArgumentException("MainTabsFragment hasn't be initialized");
        }
        return (TabHostFragment) getRootFragment();
    }

    /**
     * The tab layout is inflated without attaching to tabLayout, because setCustomView attaches
     * it. The gradient starts off, and updateTabItemStyle turns it on when the tab is selected.
     */
    private TabLayout.Tab createTabItem(int iconResId, int titleResId) {
        View customView = getLayoutInflater().inflate(R.layout.layout_main_tab_item, tabLayout, false);

        HorizontalGradientImageView icon = (HorizontalGradientImageView) customView.findViewById(R.id.icon);
        icon.setImageResource(iconResId);
        icon.setEnableGradient(false);

        HorizontalGradientTextView title = (HorizontalGradientTextView) customView.findViewById(R.id.title);
        title.setText(titleResId);
        title.setEnableGradient(false);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(customView);
        tab.setContentDescription(titleResId);

        return tab;
    }

    private void initTabs(Bundle savedInstanceState) {
        topDivider.setVisibility(BuildConfigFlags.IS_LOLLIPOP_OR_ABOVE ? View.GONE : View.VISIBLE);

        ViewCompat.setElevation(tabLayout, DisplayUtils.dpToPixel(this, 4.0F));

        // Clearing first leaves the layout with exactly these three tabs and this activity as its
        // only selection listener.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.hideBadges();
        tabLayout.clearBadges();
        tabLayout.removeAllTabs();
        tabLayout.addOnTabSelectedListener(this);

        // Restores the tab saved in onSaveInstanceState. Each addTab selects its tab when the
        // index matches; with a saved 1, the video tab is selected as it is added. The listener is
        // already attached at that point, so onTabSelected runs for it.
        int selectedTabIndex = 0;
        if (savedInstanceState != null) {
            selectedTabIndex = savedInstanceState.getInt("key_saved_main_tabs_selected_position", 0);
        }

        tabLayout.addTab(createTabItem(R.drawable.ic_main_tab_feed, R.string.text_main_tab_feed),
                selectedTabIndex ==0);

        tabLayout.addTab(createTabItem(R.drawable.ic_main_tab_video, R.string.text_main_tab_video),
                selectedTabIndex == 1);

        // The third tab's title is chosen from the guest state at creation only, and nothing in
        // this class changes it later.
        tabLayout.addTab(createTabItem(R.drawable.ic_main_tab_more, AccountHelper.isGuest() ?
                R.string.text_main_tab_not_login : R.string.text_main_tab_more),
                selectedTabIndex == 2);

        // Signed-in users always see the bar here; for others it shows only when a tab root
        // fragment is on top.
        updateTabLayoutVisibility(AccountManager.getInstance().isSignedIn());

        // Dot events arrive on the main thread and stop at destroy; each one shows or hides the
        // profile tab's dot.
        RxBus.getInstance()
                .toObservable(DotStatusEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<DotStatusEvent>) e -> setTabDotVisible(e.showDot));
    }

    /**
     * Removes every StyleSpan and then sets one bold or normal span over the whole title, so
     * repeated select and unselect cycles do not stack spans.
     */
    private void updateTabItemStyle(TabLayout.Tab tab, boolean selected) {
        final View customView = tab.getCustomView();
        if (customView != null) {
            HorizontalGradientImageView icon = (HorizontalGradientImageView) customView.findViewById(R.id.icon);
            icon.setEnableGradient(selected);

            HorizontalGradientTextView title = (HorizontalGradientTextView) customView.findViewById(R.id.title);

            title.setEnableGradient(selected);

            SpannableStringBuilder ssb = new SpannableStringBuilder(title.getText());
            StyleSpan[] styleSpans = ssb.getSpans(0, ssb.length(), StyleSpan.class);
            for (StyleSpan styleSpan : styleSpans) {
                ssb.removeSpan(styleSpan);
            }

            ssb.setSpan(new StyleSpan(selected ? android.graphics.Typeface.BOLD
                                            : android.graphics.Typeface.NORMAL),
                    0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(ssb);
        }
    }

    /**
     * Only tab 2 has a dot. While tab 2 is current, calls are ignored, and the method also returns
     * quietly when that tab view is missing.
     */
    private void setTabDotVisible(boolean visible) {
        View tabItem = tabLayout.getTabView(2);
        if (tabItem == null || currentTabIndex == 2) {
            return;
        }
        View dot = tabItem.findViewById(R.id.dot);
        dot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar shows when the flag is true or when the top fragment is one of the three tab roots.
     * Any other page on top hides it.
     */
    private void updateTabLayoutVisibility(boolean isLoggedInUser) {
        Fragment currentFragment = getCurrentDisplayFragment();
        if (isLoggedInUser
                || currentFragment instanceof FeedTabsFragment
                || currentFragment instanceof VideoFeedFragment
                || currentFragment instanceof ProfileFragment) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions match the order in initTabs: 0 is feed, 1 is video, 2 is profile. Any other
        // position switches nothing.
        switch (tab.getPosition()) {
            case 0:
                getMainTabsFragment().switchTo(FeedTabsFragment.class);
                break;
            case 1:
                getMainTabsFragment().switchTo(VideoFeedFragment.class);
                break;
            case 2:
                getMainTabsFragment().switchTo(ProfileFragment.class);
                // The dot is hidden before currentTabIndex becomes 2. After that, dot events are
                // ignored until another tab is selected, so leaving tab 2 does not bring the dot
                // back until the next event.
                setTabDotVisible(false);
                break;
            default:
                break;
        }
        currentTabIndex = tab.getPosition();
        // Runs after the switch, so the host refreshes the newly shown tab fragment.
        getMainTabsFragment().refreshTopFragment();
        updateTabItemStyle(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabItemStyle(tab, false);
    }

    /**
     * Tapping the current tab asks the host to return its page to the top instead of switching,
     * and reapplies the selected style.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        getMainTabsFragment().handleBackToTop();
        updateTabItemStyle(tab, true);
    }

    /**
     * The activity's own intent is resolved here, not the parameter. The root is always a feed
     * tabs fragment built with -1, and the resolved page waits in pendingIntent until onResume
     * pushes it on top of the root.
     */
    @Override
    protected ZHIntent createZHIntent(Intent intent) {
        // the intent resolved from the launching intent is opened in onResume
        pendingIntent = super.createZHIntent(getIntent());
        return FeedTabsFragment.newInstance(-1);
    }

    @Override
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void updateTaskDescription() {
        // On Lollipop and above, sets the recents label and colour. The block runs on an io thread
        // through subscribeOn; the emitted value is ignored and errors are only printed.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            if (BuildConfigFlags.IS_LOLLIPOP_OR_ABOVE) {
                setTaskDescription(new ActivityManager.TaskDescription(
                        getString(R.string.app_name),
                        null,
                        ContextCompat.getColor(this, R.color.GBK99A)));
            }

            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<Boolean>) result -> {
        }, (Consumer<Throwable>) Throwable::printStackTrace);
    }

    /**
     * Signed-out users always get the entry intercept page. Otherwise the activity back stack is
     * popped unless the top fragment consumes back; then the tab host pops its own stack. Only
     * when both are empty is the task moved to back (if this is the task root) or
     * super.onBackPressed called.
     */
    @Override
    public void onBackPressed() {
        logLifecycle("onBackPressed");
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        // Check if the user didn't login, back to the guide page.
        if (!AccountManager.getInstance().isSignedIn()) {
            startFragment(EntryInterceptFragment.createIntent(3));
        } else {
            // Check the fragment back stack state
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // handle back press request with current fragment
                boolean dismissable = false;
                // A BackHandler that returns true from canDismiss consumes back, and the stack is
                // not popped; a page going back by itself (backFrom) is not asked.
                dismissable = handlesBack(getCurrentDisplayFragment());
                if (!dismissable) {
                    try {
                        // popBackStack is wrapped because the fragment manager throws
                        // IllegalStateException once state has been saved. The exception is only
                        // printed.
                        getSupportFragmentManager().popBackStack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (getMainTabsFragment().popFragment(false)) {
                // back inside tabs host fragment
                // do nothing here
            } else {
                // there is no fragment inside stack, finish or go back previous activity
                if (isTaskRoot()) {
                    // Move the task containing the Activity to the back of the activity stack
                    try {
                        // Moving the task back keeps this activity alive instead of finishing it.
                        // If that throws, the method falls back to super.onBackPressed and returns
                        // without the steps below.
                        moveTaskToBack(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        super.onBackPressed();
                        return;
                    }
                } else {
                    super.onBackPressed();
                    return;
                }
            }

            // Reached after a pop, a tab-host pop or a move to back. The new top BaseFragment is
            // told it was navigated back to, then afterBackPressed runs.
            Fragment top_fragment = getCurrentDisplayFragment();
            if (top_fragment instanceof BaseFragment) {
                ((BaseFragment) top_fragment).onBackNavigatedTo();
            }

            afterBackPressed();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default is true, so a fresh install goes to the guide. The flag is cleared before
        // finishing, so the guide shows once. SplashActivity checks and clears the same key, so
        // whichever runs first decides. The return skips all setup below.
        if (PreferenceHelper.INSTANCE.getBoolean(InterestZoneUtils.getFirstUseKey(), true)) {
            InterestZoneGuideActivity.start(this);
            //Use mark as first try user open the app
            PreferenceHelper.INSTANCE.putBoolean(InterestZoneUtils.getFirstUseKey(), false);
            finish();
            return;
        }

        tabLayout = (ZHTabLayout) findViewById(R.id.main_tabs);
        topDivider = (ZHView) findViewById(R.id.main_tabs_top_divider);

        initTabs(savedInstanceState);

        // Registered after initTabs; getMainTabsFragment throws if the root is not yet the tab
        // host.
        backStackListener = createBackStackListener();
        tabsVisibilityListener = createTabsVisibilityListener();
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        getMainTabsFragment().addListener(tabsVisibilityListener);

        // Paired with unregister in onDestroy.
        ActivityRegistry.INSTANCE.register(this);

        NotificationDot.INSTANCE.updateDotStatus();

        // Receives every bus event and filters by type. A risk-control event is handled with this
        // activity as context, and an AccountState whose needsSync is false opens the login
        // screen.
        RxBus.getInstance()
                .toObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) o -> {
                    if (o instanceof RiskControlEvent) {
                        RiskControlEvent event = (RiskControlEvent) o;
                        RiskControlHandler.handleRiskCodeWithMessage(this, event.getCode(), event.getMessage());
                    }
                    if (o instanceof AccountState) {
                        AccountState state = (AccountState) o;
                        if (!state.needsSync) {
                            LoginActivity.start(this);
                        }
                    }
                }, (Consumer<Throwable>) Throwable::printStackTrace);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(this);
        }
        // Removes the listeners added in onCreate.
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        getMainTabsFragment().removeListener(tabsVisibilityListener);

        ActivityRegistry.INSTANCE.unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final String action = intent.getAction();
        // Only ACTION_SEND with extra_share_target equal to 2 is handled. When checkLogin returns
        // false, the shared text (null if EXTRA_TEXT is absent) becomes an invite-to-chat URL
        // opened through the router. The lambda passed in only records an analytics action.
        if (Intent.ACTION_SEND.equals(action)) {
            Bundle extras = intent.getExtras();
            final String text = (extras == null) ? null : extras.getString(Intent.EXTRA_TEXT);
            if (extras != null && extras.getInt("extra_share_target", 0) == 2) {
                if (!AccountHelper.checkLogin(null, this, () ->
                        Analytics.action(Action.Type.Message)
                                .build())) {
                    ZhihuRouter.openUrl(getBaseContext(), SearchSchemes.inviteToChatScheme(text));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Check the launch ad info when resume the activity, to display the launch ad fragment.
        if (LaunchAdHelper.getInstance().shouldShowLaunchAd()) {
            startFragment(LaunchAdFragment.createIntent());
        }

        if (pendingIntent != null) {
            startFragment(pendingIntent);
            pendingIntent = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initTabs reads this key back to reselect the same tab after recreation.
        outState.putInt("key_saved_main_tabs_selected_position", tabLayout.getSelectedTabPosition());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Launch-ad info is refreshed on every start; onResume then asks whether to show the ad.
        LaunchAdHelper.getInstance().checkLaunchAd(getApplicationContext());
    }

    @Override
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void updateStatusBarColor() {
        // Runs the base colour update, then on Lollipop and above overrides it with GBK99A.
        // Subscribing and observing both happen on the main thread, the chain is bound to destroy,
        // and errors are only printed.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            super.updateStatusBarColor();

            if (BuildConfigFlags.IS_LOLLIPOP_OR_ABOVE) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.GBK99A));
            }

            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<Boolean>) result -> {
        }, (Consumer<Throwable>) Throwable::printStackTrace);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected Class<? extends ParentFragment> getFragmentClass() {
        // getMainTabsFragment relies on this root class.
        return TabHostFragment.class;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }
}
