/*
 * Base for the feed tab pages: it sets up a shared feed view model, a paging list with feed
 * dividers and a tip bar that fades in over the top of the list. The adapter's bind callback is
 * forwarded to a subclass hook. showTips fades the bar in and starts a 2-second timer that calls
 * hideTopTips, which fades it out. Each of these two methods first disposes the pending timer and
 * cancels any running fade, so a newer tip or hide always wins over an older one.
 */
package com.zhihu.android.lite.fragment.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zhihu.android.api.model.ZHObjectList;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.rx.PendingRequests;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.FeedViewModel;
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.util.CountFormatter;
import com.zhihu.android.lite.widget.decoration.FeedDividerDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

abstract class BaseFeedFragment<L extends ZHObjectList> extends PagingFragment<L> {
    protected FeedViewModel viewModel;

    private ZHLinearLayout topTipsLayout;
    private ZHTextView topTipsText;

    private Disposable tipsDisposable;

    /**
     * Delegates to CountFormatter.formatCount, so the value is rendered as a count rather than as
     * a clock time.
     */
    protected final String formatTime(long time) {
        return CountFormatter.formatCount(time);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        // The adapter used below must already exist here, which means super.onCreate has to create
        // it.
        this.viewModel = new FeedViewModel();
        this.adapter.addHolderListener(new com.zhihu.android.sugaradapter.SugarAdapter.HolderListener<com.zhihu.android.sugaradapter.SugarHolder>() {
            @Override
            public void onHolderBound(com.zhihu.android.sugaradapter.SugarHolder holder) {
                super.onHolderBound(holder);

                // Every bound holder goes to onAdapterReady, which does nothing here, so a
                // subclass overrides it to react to binding.
                BaseFeedFragment.this.onAdapterReady(holder);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The 48dp top padding is converted for the screen density; at density 2 it becomes 96px.
        setRecyclerPadding(
                0,
                (int) DisplayUtils2.dpToPixel(getContext(), 48f),
                0,
                0
        );

        topTipsLayout = (ZHLinearLayout) view.findViewById(R.id.top_tips_layout);
        topTipsText = (ZHTextView) view.findViewById(R.id.top_tips_text);

        View bottomDivider = view.findViewById(R.id.top_tips_bottom_divider);
        bottomDivider.setVisibility(!BuildConfigFlags.hideDividers ? View.VISIBLE : View.GONE);

        // The 2dp elevation makes the tip bar cast a shadow over the list content beneath it.
        ViewCompat.setElevation(topTipsLayout, DisplayUtils2.dpToPixel(getContext(), 2f));
    }

    protected void onAdapterReady(com.zhihu.android.sugaradapter.SugarHolder holder) {

    }

    protected final void hideTopTips() {
        // Stops a pending auto-hide timer so it cannot fire again after this explicit hide.
        PendingRequests.dispose(tipsDisposable);
        topTipsLayout.animate().cancel();
        topTipsLayout
                .animate()
                .alpha(0f).setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The layout becomes INVISIBLE only once the fade finishes, so the
                        // fade-out stays visible the whole time.
                        topTipsLayout.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected final RecyclerView.ItemDecoration createItemDecoration() {
        return new FeedDividerDecoration(getContext());
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_feed_base;
    }

    protected final void showTipsRes(int resId) {
        showTips(getString(resId));
    }

    protected final void showTips(String tips) {
        // Dropping the old timer gives every new tip a full 2 seconds: a tip at 0ms and another at
        // 1500ms hide at 3500ms, not at 2000ms.
        PendingRequests.dispose(tipsDisposable);
        topTipsText.setText(tips);

        // Cancelling a running fade-out can deliver its end callback, which sets INVISIBLE;
        // VISIBLE is set right after the cancel so the new tip is not hidden.
        topTipsLayout.animate().cancel();
        topTipsLayout
                .setVisibility(View.VISIBLE);

        topTipsLayout
                .animate()
                .alpha(1f).setDuration(300)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        topTipsLayout.setVisibility(View.VISIBLE);
                    }
                })
                .start();

        // The timer is bound to DESTROY so it never fires on a destroyed fragment; an error still
        // hides the bar.
        tipsDisposable = Observable
                .timer(2000L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long tick) -> {
                    hideTopTips();
                }, (Throwable error) -> {
                    error.printStackTrace();
                    hideTopTips();
                });
    }
}
