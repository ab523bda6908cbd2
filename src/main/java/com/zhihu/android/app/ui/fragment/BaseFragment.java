/*
 * Gives every page a common way to open other pages through its BaseFragmentActivity, one-shot
 * lazy loading, page-view reporting and a loading overlay. Visibility arrives through onResume,
 * onHiddenChanged, setUserVisibleHint and the host's top-of-stack and back-navigation calls, and
 * all of them end in postPageView, which merges a burst of calls into one main-thread send. Lazy
 * loading rests on two flags: viewCreated says whether a view exists now, and lazyLoaded says
 * whether onLazyLoad has ever run. Subclasses shape the report through getScreenName,
 * getAnalyticsElements and getPageId.
 */
package com.zhihu.android.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.BoundTransformer;
import com.zhihu.android.app.util.LoadingStateHelper;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ScreenNameUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of every page: opening other pages, the page's name and id and its page view, binding
 * work to its lifecycle, loading once it is first shown, and telling it when it comes back into
 * view.
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * Work that needs the fragment attached to its activity.
     */
    public interface Callback {
        void call(BaseFragment fragment);
    }

    public interface ActivityCallback {
        void call(BaseFragmentActivity activity);
    }

    /**
     * Callbacks added before the fragment is attached; they are drained once in onActivityCreated.
     */
    private final List<Callback> pendingCallbacks = new ArrayList<>();
    private boolean viewCreated;
    private boolean lazyLoaded;
    /**
     * True while a send is queued on the main looper, so further requests in the same burst add
     * nothing.
     */
    private boolean pageViewPending;
    /**
     * Set by markPageViewSent and consumed by the next send, which it suppresses.
     */
    private boolean pageViewSent;
    private View loadingView;
    private final LoadingStateHelper loadingState = new LoadingStateHelper();

    /**
     * Null before attach, after detach, or when the host is some other activity type.
     */
    public BaseFragmentActivity getHostActivity() {
        return getActivity() instanceof BaseFragmentActivity ? (BaseFragmentActivity) getActivity() : null;
    }

    /**
     * Without a host activity the request is silently dropped; the same holds for
     * startFragmentForResult.
     */
    public void startFragment(ZHIntent intent) {
        if (getHostActivity() != null) {
            getHostActivity().startIntent(intent);
        }
    }

    public void startFragmentForResult(ZHIntent intent, Fragment target, int requestCode) {
        if (getHostActivity() != null) {
            getHostActivity().startIntentForFragment(intent, target, requestCode);
        }
    }

    /**
     * Closes this page the way the back key would.
     */
    public void popBack() {
        if (getActivity() instanceof HostActivity) {
            ((HostActivity) getActivity()).backFrom(this);
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Fails with IllegalArgumentException when the arguments don't hold the key.
     */
    protected void checkArgument(String key) {
        // Uses containsKey, so a key stored with a null value passes.
        if (getArguments() == null || !getArguments().containsKey(key)) {
            throw new IllegalArgumentException("missing argument " + key);
        }
    }

    /**
     * The default null name makes sendPageView skip the page view, so a page must name itself to
     * be reported.
     */
    protected String getPageName() {
        return null;
    }

    protected String getScreenName() {
        return getPageName();
    }

    /**
     * -1 is the id sent when a page gives none.
     */
    protected int getPageId() {
        return -1;
    }

    /** The contents the page shows, which its page view names after the page. */
    protected AnalyticsContent[] getAnalyticsElements() {
        return null;
    }

    public String getPageUrl() {
        return null;
    }

    public final <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Bound to this fragment's lifecycle, subscribed on io and observed on the main thread.
     */
    public final <T> BoundTransformer<T> bindLifecycleAndScheduler() {
        return new BoundTransformer<>(this.<T>bindToLifecycle());
    }

    /**
     * Runs the callback now if the fragment is attached, otherwise once it is.
     */
    public void addCallback(Callback callback) {
        // While attached, the callback runs at once on the caller's thread; before that, it waits
        // for onActivityCreated.
        if (isAdded()) {
            callback.call(this);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    public void runOnlyOnAdded(ActivityCallback callback) {
        if (isAdded() && getHostActivity() != null) {
            callback.call(getHostActivity());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Copying and clearing first means each queued callback runs exactly once. A callback that
        // adds another runs it immediately, since isAdded is true, instead of changing the list
        // mid-loop.
        List<Callback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (Callback callback : callbacks) {
            callback.call(this);
        }
    }

    /**
     * Lazy pages load when first made visible to the user; the others as soon as their view
     * exists.
     */
    public boolean isLazyLoadEnabled() {
        return false;
    }

    /**
     * Called once on a lazy page, when it first has a view and is visible; after the page's own
     * onViewCreated has run.
     */
    public void onLazyLoad() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Posting to the view's queue lets a subclass that calls super first finish its own setup
        // before onLazyLoad. A page that is not yet visible waits for setUserVisibleHint(true).
        if (isLazyLoadEnabled() && getUserVisibleHint()) {
            view.post(this::lazyLoad);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops setUserVisibleHint from lazy-loading while there is no view. lazyLoaded is left
        // set, so a recreated view never loads lazily again.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the view exists; that case is then handled by
        // onViewCreated.
        if (isVisibleToUser && viewCreated && isLazyLoadEnabled()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // Guards the single run: for example, the hint arriving again after a swipe back to the
        // tab finds lazyLoaded true and calls nothing.
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public boolean isPageActive() {
        return isAdded() && !isHidden() && getUserVisibleHint();
    }

    /**
     * A newly opened page, or one whose activity is back in front, comes into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A child of a hidden parent is not reported, even when its own state says it is active.
        if (isPageActive() && (getParentFragment() == null || !getParentFragment().isHidden())) {
            postPageView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a return to view matters; hiding sends nothing.
        if (!hidden) {
            onVisibilityChanged();
        }
    }

    /**
     * The page may have come into view again: tells it through onPageVisible when it is active.
     */
    public void onVisibilityChanged() {
        if (isPageActive()) {
            onPageVisible();
        }
    }

    public void onPageVisible() {
        postPageView();
    }

    /**
     * The page's view is sent once for all the calls of one showing, named by getScreenName,
     * getAnalyticsElements and getPageId, unless the page names none or has sent its own.
     */
    private void postPageView() {
        // For example, onResume and onTopFragmentChanged in the same frame queue a single
        // Runnable, so one page view goes out.
        if (!pageViewPending) {
            pageViewPending = true;
            new Handler(Looper.getMainLooper()).post(this::sendPageView);
        }
    }

    private void sendPageView() {
        pageViewPending = false;
        // Reading and then clearing means one markPageViewSent suppresses only the next send;
        // later showings report again.
        boolean sent = pageViewSent;
        pageViewSent = false;
        String name = getScreenName();
        // An empty name or the SCREEN_NAME_NULL marker means the page opts out of the report.
        if (sent || TextUtils.isEmpty(name) || "SCREEN_NAME_NULL".equals(name)) {
            return;
        }
        Analytics.view(ScreenNameUtils.buildScreenName(name, getAnalyticsElements())).setView(getView()).id(getPageId()).build();
    }

    /**
     * A page that sends its own view as it comes into view marks it, so this showing sends no other.
     */
    protected void markPageViewSent() {
        // Must run before the posted send executes, that is, within the same main-thread pass that
        // made the page visible.
        pageViewSent = true;
    }

    /**
     * This page became the top of its host's stack.
     */
    public void onTopFragmentChanged() {
        onVisibilityChanged();
    }

    /**
     * Back navigation closed the page above this one.
     */
    public void onBackNavigatedTo() {
        onVisibilityChanged();
    }

    public boolean canSwipeBack() {
        return true;
    }

    /**
     * The kind of loading view this page shows, a LoadingViewConfig type.
     */
    protected int getLoadingContainer() {
        return LoadingViewConfig.TYPE_PAGE;
    }

    /**
     * Shows a spinner over the page's view until hideLoadingView.
     */
    public void showLoadingView(LoadingViewConfig config) {
        // Only one overlay exists at a time, and only when the root view is a ViewGroup that can
        // hold it.
        if (loadingView != null || !(getView() instanceof ViewGroup)) {
            return;
        }
        FrameLayout overlay = new FrameLayout(getContext());
        // A clickable overlay consumes touches, so the page below gets none; otherwise touches
        // pass through.
        overlay.setClickable(config.blocksTouches());
        overlay.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) getView()).addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept so hideLoadingView can remove exactly this overlay.
        loadingView = overlay;
    }

    public void hideLoadingView() {
        // With no overlay, or one already detached, this only clears the field.
        if (loadingView != null && loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }

    /** Shows the loading view of the given LoadingViewConfig type until bindLoading's stream ends. */
    public void showLoading(int loadType) {
        loadingState.showLoading(this, loadType);
    }

    public <T> ObservableTransformer<T, T> bindLoading(int loadType) {
        // doFinally hides the loading state when the stream completes, fails or is disposed, so it
        // pairs with an earlier showLoading.
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> loadingState.hideLoading(this));
    }

    public boolean hasTabs() {
        return false;
    }
}
