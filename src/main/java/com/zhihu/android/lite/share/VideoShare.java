/*
 * Adds a delayed share strip to an inline video item. After the player has reported the video
 * active for three seconds, the title and label are hidden, one or two share icons fade in and the
 * slide container's left margin shrinks. When the video goes inactive, the reverse animation runs
 * and the title and label come back. Views come from the VideoHolder at construction, and the
 * share list is reloaded from ShareHelper each time the strip is shown. Taps record the share and
 * open its intent through the holder, while a class-wide bus subscription records shares announced
 * by ShareEvent.
 */
package com.zhihu.android.lite.share;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.android.app.event.ShareEvent;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.emit.EmitView;
import com.zhihu.android.lite.widget.holder.VideoHolder;
import com.zhihu.android.player.inline.InlinePlayerView;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VideoShare implements View.OnClickListener, InlinePlayerView.OnPlayStatusListener {

    /**
     * Static, so the ShareEvent subscription is made only by an instance constructed while this is
     * null, and is shared by all later ones.
     */
    private static Disposable shareEventDisposable;

    private VideoHolder videoHolder;

    private ZHLinearLayout parentView;
    private EmitView emitView;
    private TextView titleView;
    private ZHLinearLayout slideContainer;
    private ImageView iconView;
    private TextView labelView;
    private ImageView arrowView;

    private ZHLinearLayout shareLayout;
    private ZHImageView shareItem1;
    private ZHImageView shareItem2;

    /**
     * Filled by show; onClick maps share_item1 to index 0 and share_item2 to index 1.
     */
    private ArrayList<ShareHelper.Item> shareItems;
    private Context context;
    private Handler handler;

    // 记录当前视频是否是激活状态的
    private boolean active;

    private int smallMargin;

    private int mediumMargin;

    private int largeMargin;

    private int xLargeMargin;

    private int maxMargin;

    /**
     * True from the end of a successful show until hide, and guards both against running twice.
     */
    private boolean shown;

    private AccelerateDecelerateInterpolator interpolator;

    private ValueAnimator alphaInAnimator;

    private ValueAnimator sizeInAnimator;

    private ValueAnimator alphaOutAnimator;

    private ValueAnimator sizeOutAnimator;

    public VideoShare(VideoHolder videoHolder) {
        // Fails fast, since every view below is read from the holder.
        if (videoHolder == null) {
            throw new IllegalArgumentException("In VideoShare.java cause by videoHolder is null exception");
        }
        this.videoHolder = videoHolder;
        // 初始化 Views
        initViews();

        if (shareEventDisposable == null) {
            shareEventDisposable = RxBus.getInstance().toObservable(ShareEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<ShareEvent>) event -> {
                int itemId = ShareHelper.resolveId(event.getShareTarget());
                ShareHelper.recordShare(itemId);
            });
        }
    }

    /**
     * Driven by the slide animations; it does nothing unless the container has margin layout
     * params.
     */
    private void setSlideMargin(int margin) {
        if (slideContainer != null && slideContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) slideContainer.getLayoutParams();
            params.leftMargin = margin;
            slideContainer.setLayoutParams(params);
        }
    }
    private void initViews() {
        parentView = videoHolder.getParentView();
        emitView = videoHolder.getEmitView();
        titleView = videoHolder.getTitleView();
        slideContainer = videoHolder.getSlideContainer();
        iconView = videoHolder.getIconView();
        labelView = videoHolder.getLabelView();
        arrowView = videoHolder.getArrowView();
        shareLayout = videoHolder.getShareLayout();
        context = parentView.getContext();

        shareItem1 = (ZHImageView) shareLayout.findViewById(R.id.share_item1);
        shareItem2 = (ZHImageView) shareLayout.findViewById(R.id.share_item2);

        shareItem1.setOnClickListener(this);
        shareItem2.setOnClickListener(this);

        // Main-looper handler for the delayed show, kept so that hide can cancel it.
        handler = new Handler(Looper.getMainLooper());

        // Pixel margins computed once from 12, 24, 36, 48 and 72 dp. The slide animations run
        // between 72 dp and either 48 dp for one icon or 36 dp for two.
        smallMargin = DisplayUtils2.dpToPixel(context, 12.0F);
        mediumMargin = DisplayUtils2.dpToPixel(context, 24.0F);
        largeMargin = DisplayUtils2.dpToPixel(context, 36.0F);
        xLargeMargin = DisplayUtils2.dpToPixel(context, 48.0F);
        maxMargin = DisplayUtils2.dpToPixel(context, 72.0F);
        interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * One icon gets a 24 dp right margin; two icons get 12 dp.
     */
    private void updateRightMargin(boolean onlyOne) {
        if (shareLayout != null && shareLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shareLayout.getLayoutParams();
            if (onlyOne) {
                params.rightMargin = mediumMargin;
            } else {
                params.rightMargin = smallMargin;
            }
            shareLayout.setLayoutParams(params);
        }
    }

    private void show() {
        if (shown) {
            return;
        }

        // A fade-in that is still running also blocks a second start.
        if (alphaInAnimator != null && alphaInAnimator.isRunning()) {
            return;
        }

        // Reloaded on every show. If the list is empty, nothing changes and shown stays false, so
        // a later activation can try again.
        shareItems = ShareHelper.loadShareItems(context, true);

        if (ShareHelper.isEmpty(shareItems)) {
            return;
        }

        titleView.setVisibility(View.GONE);
        labelView.setVisibility(View.GONE);

        // With two or more items, only the first two are used.
        if (isSingleItem()) {
            shareItem1.setImageResource(shareItems.get(0).iconRes());
            shareItem1.setVisibility(View.VISIBLE);
            shareItem2.setVisibility(View.GONE);
        } else {
            shareItem1.setImageResource(shareItems.get(0).iconRes());
            shareItem2.setImageResource(shareItems.get(1).iconRes());
            shareItem1.setVisibility(View.VISIBLE);
            shareItem2.setVisibility(View.VISIBLE);
        }
        shareLayout.setVisibility(View.VISIBLE);
        updateRightMargin(isSingleItem());

        if (alphaInAnimator == null) {
            alphaInAnimator = ValueAnimator.ofFloat(0f, 1f);
            alphaInAnimator.setDuration(200);
        }
        alphaInAnimator.addUpdateListener(valueAnimator -> {
            float a = (float) valueAnimator.getAnimatedValue();
            shareLayout.setAlpha(a);
        });
        alphaInAnimator.setInterpolator(interpolator);
        alphaInAnimator.start();

        if (isSingleItem()) {
            sizeInAnimator = ValueAnimator.ofInt(maxMargin, xLargeMargin);
        } else {
            sizeInAnimator = ValueAnimator.ofInt(maxMargin, largeMargin);
        }
        sizeInAnimator.setDuration(200);
        sizeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int margin = (int) valueAnimator.getAnimatedValue();
                setSlideMargin(margin);
            }
        });
        sizeInAnimator.setInterpolator(interpolator);
        sizeInAnimator.start();

        reportExposure();

        // Marked shown only after the icons were set up and both animations started.
        shown = true;
    }

    private void hide() {
        // Cancels a pending delayed show before the shown check, so going inactive within the
        // three seconds stops the strip from appearing at all.
        handler.removeCallbacksAndMessages(null);

        if (!shown) {
            return;
        }

        if (alphaOutAnimator != null && alphaOutAnimator.isRunning()) {
            return;
        }

        // The icons are hidden at once; the strip itself fades over 200 ms and goes GONE when
        // alpha reaches 0.
        hideShareItems();

        if (alphaOutAnimator == null) {
            alphaOutAnimator = ValueAnimator.ofFloat(1f, 0f);
            alphaOutAnimator.setDuration(200);
        }
        alphaOutAnimator.addUpdateListener(valueAnimator -> {
            float a = (float) valueAnimator.getAnimatedValue();
            shareLayout.setAlpha(a);
            if (a == 0f) {
                shareLayout.setVisibility(View.GONE);
            }
        });
        alphaOutAnimator.setInterpolator(interpolator);
        alphaOutAnimator.start();

        // Reverse of the slide in show, back to 72 dp; the title and label reappear once the
        // margin reaches that value.
        if (isSingleItem()) {
            sizeOutAnimator = ValueAnimator.ofInt(xLargeMargin, maxMargin);
        } else {
            sizeOutAnimator = ValueAnimator.ofInt(largeMargin, maxMargin);
        }

        sizeOutAnimator.setDuration(200);
        sizeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int margin = (int) valueAnimator.getAnimatedValue();
                setSlideMargin(margin);
                if (margin == maxMargin) {
                    titleView.setVisibility(View.VISIBLE);
                    labelView.setVisibility(View.VISIBLE);
                }
            }
        });
        sizeOutAnimator.setInterpolator(interpolator);
        sizeOutAnimator.start();

        shown = false;
    }

    private boolean isSingleItem() {
        return shareItems != null && shareItems.size() == 1;
    }

    private void hideShareItems() {
        if (shareLayout == null) {
            return;
        }

        // With no children the whole strip is hidden; otherwise only the children are, which
        // leaves the strip visible for the fade-out.
        if (shareLayout.getChildCount() == 0) {
            shareLayout.setVisibility(View.GONE);
        } else {
            int count = shareLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = shareLayout.getChildAt(i);
                view.setVisibility(View.GONE);
            }
        }
    }

    private void reportExposure() {
        if (shareLayout == null || shareLayout.getChildCount() == 0) {
            return;
        }

        // Reports each visible child by matching child index i to shareItems by position; a null
        // item stops reporting the rest.
        int count = shareLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = shareLayout.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                ShareHelper.Item item = shareItems.get(i);
                if (item == null) {
                    return;
                }
                int itemId = item.id();
                Intent intent = ShareHelper.createIntent(context, itemId);
                ShareLauncher.report(intent, false);
            }
        }
    }

    @Override
    public void onStatusChanged(boolean active) {
        // Repeated reports of the same state are ignored, so the three-second timer is not
        // restarted.
        if (this.active == active) {
            return;
        }

        this.active = active;

        if (active) {
            // Delayed by 3000 ms; hide cancels it if the video goes inactive first.
            handler.postDelayed(() -> show(), 3000);
        } else {
            hide();
        }
    }

    @Override
    public void onClick(View view) {
        if (ShareHelper.isEmpty(shareItems)) {
            return;
        }

        ShareHelper.Item item = null;

        // A missing item returns early, and any other view id leaves item null, so nothing
        // happens.
        if (view.getId() == R.id.share_item1) {
            if (shareItems.size() > 0) {
                item = shareItems.get(0);
            } else {
                return;
            }
        } else if (view.getId() == R.id.share_item2) {
            if (shareItems.size() > 1) {
                item = shareItems.get(1);
            } else {
                return;
            }
        }

        if (item != null) {
            // Records the share, hands the intent to ShareLauncher, then lets the holder open it.
            int itemId = item.id();
            Intent intent = ShareHelper.createIntent(context, itemId);
            ShareHelper.recordShare(itemId);
            ShareLauncher.start(intent, false);
            videoHolder.openIntent(intent);
        }
    }
}
