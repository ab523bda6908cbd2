/*
 * Abstract base for paging list screens that shows a short text banner above the list. showTips
 * fades the banner in over 300 ms, and a 2-second timer fades it out again, leaving it INVISIBLE.
 * The layout is fixed to fragment_video_tab, dividers come from DefaultDividerDecoration, and the
 * banner's bottom divider follows BuildConfigFlags.hideDividers. hideDisposable is the single
 * pending auto-hide shared by both methods: each show or hide disposes it first, so only the
 * latest tip's timer can fire.
 */
package com.zhihu.android.lite.fragment.video;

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
import com.zhihu.android.lite.fragment.PagingFragment;
import com.zhihu.android.lite.widget.decoration.DefaultDividerDecoration;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * A base class, mainly for controlling the tips layout at the top of RecyclerView.
 *
 * @param <T> list container for items
 */
public abstract class TopTipsFragment<T extends ZHObjectList> extends PagingFragment<T> {

    private ZHLinearLayout tipsLayout;

    private ZHTextView tipsText;

    private Disposable hideDisposable;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSystemBarEnabled(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A 48dp recycler padding, the same 48dp that VideoFeedFragment gives its inline player as
        // its top offset.
        setRecyclerPadding(DisplayUtils2.dpToPixel(getContext(), 48.0F), 0, 0, 0);
        tipsLayout = view.findViewById(R.id.top_tips_layout);
        tipsText = view.findViewById(R.id.top_tips_text);
        view.findViewById(R.id.top_tips_bottom_divider).setVisibility(BuildConfigFlags.hideDividers ? View.GONE : View.VISIBLE);
        ViewCompat.setElevation(tipsLayout, DisplayUtils2.dpToPixel(getContext(), 2.0F));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_video_tab;
    }

    /**
     * Cancels the pending timer and any running fade, then fades to alpha 0. The end listener sets
     * INVISIBLE rather than GONE, so the banner keeps its space in the layout.
     */
    protected final void hideTips() {
        PendingRequests.dispose(hideDisposable);
        tipsLayout.animate().cancel();
        tipsLayout.animate().alpha(0).setDuration(300).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tipsLayout.setVisibility(View.INVISIBLE);
            }
        }).start();
    }

    protected final void showTipRes(int textId) {
        showTips(getString(textId));
    }

    @Override
    protected final RecyclerView.ItemDecoration createItemDecoration() {
        return new DefaultDividerDecoration(getContext());
    }

    /**
     * Each call restarts the 2-second countdown: a second tip shown 1.5 s after the first stays up
     * for a full 2 s. The timer is bound to DESTROY and delivered on the main thread because
     * hideTips touches views.
     */
    protected final void showTips(String text) {
        PendingRequests.dispose(hideDisposable);
        tipsText.setText(text);
        // Cancel comes before setVisibility so that if cancelling a running fade-out fires its end
        // listener, the INVISIBLE it sets is overwritten by the VISIBLE below.
        tipsLayout.animate().cancel();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.animate().alpha(1).setDuration(300).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tipsLayout.setVisibility(View.VISIBLE);
            }
        }).start();
        // hide the tips automatically after two seconds
        hideDisposable = Observable.timer(2000L, TimeUnit.MILLISECONDS)
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<Long>) l -> hideTips(), (Consumer<Throwable>) e -> {
                // A timer error still hides the banner so it is not left on screen.
                e.printStackTrace();
                hideTips();
            });
    }
}
