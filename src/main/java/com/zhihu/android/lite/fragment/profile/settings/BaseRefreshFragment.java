/*
 * Adds a pull-to-refresh load cycle on top of the settings base fragment. Once the view exists it
 * enables the swipe layout, starts the first load through the subclass's onRefresh, and records a
 * page view. Subclasses pass loaded data to onDataLoaded, which stores it, calls renderData and
 * then disables swiping. Failures go to onLoadError, which offers a retry. On every pause the last
 * loaded data is handed to restoreData.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.SnackbarUtils;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.lite.R;

public abstract class BaseRefreshFragment<T> extends BaseSettingsFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last value passed to onDataLoaded; null until the first successful load, and restoreData is
     * skipped while null.
     */
    protected T data;

    @Override
    public void onPause() {
        super.onPause();
        if (data != null) {
            restoreData(data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // swipeRefresh is looked up in BaseSettingsFragment.onViewCreated, so super must run
        // first. Without that layout, no automatic load starts.
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setEnabled(true);
            this.swipeRefresh.setOnRefreshListener(this);
            autoRefresh();
        }
        trackPageShow();
    }

    private void trackPageShow() {
        // track page show
        String pageName = getPageName();
        // An empty name throws, while the literal "SCREEN_NAME_NULL" skips both the analytics
        // event and the crash-report log.
        if (TextUtils.isEmpty(pageName)) {
            throw new IllegalArgumentException("PageShow must not null.");
        } else if (!"SCREEN_NAME_NULL".equals(pageName)) {
            Analytics.view(pageName).addInfos(getAnalyticsPlugins()).setView(getView()).build();
            CrashReporter.logContentViewEvent(pageName);
        }
    }

    protected abstract String getPageName();

    protected void autoRefresh() {
        // Does nothing without a layout or while a refresh is already showing, so repeated calls
        // do not start overlapping requests.
        if (!(this.swipeRefresh == null || this.swipeRefresh.isRefreshing())) {
            this.swipeRefresh.setRefreshing(true);
            // Sets refreshing again from the view's message queue, after the current pass, as well
            // as immediately.
            this.swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    BaseRefreshFragment.this.swipeRefresh.setRefreshing(true);
                }
            });
            onRefresh();
        }
    }

    protected AnalyticsContent[] getAnalyticsPlugins() {
        return null;
    }

    /**
     * True when there is no activity, the fragment is not added, or it is detached. Subclasses use
     * it to drop late results.
     */
    protected boolean shouldSkipRefresh() {
        return getActivity() == null || !isAdded() || isDetached();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected abstract void restoreData(T t);

    protected void setRefreshEnabled(boolean enabled) {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setEnabled(enabled);
        }
    }

    protected abstract void renderData(T t);

    protected void onLoadError(Throwable e) {
        // The snackbar shows only while the fragment is still added and not detached. Its retry
        // button goes through autoRefresh so the spinner shows again.
        if (this.swipeRefresh != null && !isDetached() && isAdded()) {
            this.swipeRefresh.setRefreshing(false);
            SnackbarUtils.makeSnackbar(SnackbarUtils.getActivityView(getContext()), R.string.preference_snack_msg_network_failed, 0).setAction(R.string.preference_snack_btn_retry, view -> {
                if (!isDetached()) {
                    autoRefresh();
                }
            }).show();
        }
    }

    protected void onDataLoaded(T data) {
        if (this.swipeRefresh != null && !isDetached()) {
            this.swipeRefresh.setRefreshing(false);
            this.data = data;
            renderData(data);
            // After the first successful load swiping is turned off, so later loads happen only
            // through direct onRefresh calls such as retries or events.
            this.swipeRefresh.setEnabled(false);
        }
    }
}
