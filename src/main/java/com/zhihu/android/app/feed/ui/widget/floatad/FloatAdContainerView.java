/*
 * Hosts a floating feed ad and switches it between an inline card and an expanded full-screen
 * landing page. Through the FloatAdCallback methods, the start callback runs one animator set that
 * lifts the top image and slides the container and clicked card toward the status bar. The end
 * callback then calls expand, stretches the container to screen height and loads the landing page.
 * expand and collapse both guard on the expanded flag, swap the refresh layout out and back in,
 * and install or clear a root touch listener. Visibility events from the bus call the same two
 * methods.
 */
package com.zhihu.android.app.feed.ui.widget.floatad;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.feed.ui.state.FloatAdState;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.widget.FixRefreshLayout;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHWebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * ad float and full view, also listens for full view visibility events
 */
public class FloatAdContainerView extends ZHFrameLayout implements ZHFloatAdRecyclerView.FloatAdCallback {
    /**
     * Declares no methods; an instance is only stored through setAdFloatScrollListener.
     */
    public interface AdScrollListener {

    }

    /**
     * Runs when an alpha animation from animateAlpha ends, before the target's visibility is
     * changed.
     */
    public interface FinishCallback {
        void onFinish();
    }

    /**
     * When back is false, records the card's logo top and margin, then in one SET_DURATION set
     * moves the top image's top from the logo top to 0, lifts the container under the status bar
     * and lifts the clicked view by the logo top. When back is true it reverses these using the
     * values saved by the last forward run, so a forward run must come first or they stay 0.
     */
    @Override
    public void onAnimationStart2(Ad.Creative creative, boolean back) {
        this.creative = creative;
        fullView.setCreative(creative);

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        if (back) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, logoViewTop);
            valueAnimator.addUpdateListener(new HeightUpdateListener(logoViewTop, marginTop));
            animators.add(valueAnimator);
            //move from ${logoViewTop} to 0
            animators.add(ObjectAnimator.ofFloat(FloatAdContainerView.this, View.TRANSLATION_Y, 0));
            //move back from ${logoViewTop} to 0
            animators.add(ObjectAnimator.ofFloat(recyclerView.getCurrentClickView(), View.TRANSLATION_Y, 0));
        } else {
            // Makes the full view opaque again, since the back path of onAnimationEnd2 leaves it
            // at alpha 0.
            fullView.setAlpha(1);
            int[] location = new int[2];
            FloatAdContainerView.this.getLocationInWindow(location);
            // Distance from the container's top in the window down to the status bar's bottom
            // edge. Example: a window y of 300 with a 60 px status bar gives 240, and translationY
            // -240 puts the container right under the status bar.
            offsetY = location[1] - DisplayUtils2.getStatusBarHeight(context);
            int top = recyclerView.getCurrentAnimItemLogoViewTop();
            logoViewTop = top;
            marginTop = recyclerView.getCurrentAnimItemMargetTop();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(top, 0);
            valueAnimator.addUpdateListener(new HeightUpdateListener(logoViewTop, marginTop));
            animators.add(valueAnimator);
            //offset to status bar
            animators.add(ObjectAnimator.ofFloat(FloatAdContainerView.this, View.TRANSLATION_Y, -offsetY));
            //move to ${logoViewTop} position
            animators.add(ObjectAnimator.ofFloat(recyclerView.getCurrentClickView(), View.TRANSLATION_Y, -top));
        }
        // All three animators share the interpolator and duration set below, so the image,
        // container and clicked view move in step.
        animatorSet.playTogether(animators);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(SET_DURATION);
        animatorSet.start();
    }

    /**
     * On a forward end, expands the container, makes it screen height and, if the creative has a
     * landing URL, stores it and loads it in the web view only when the router cannot open it. A
     * router-openable URL is opened later, when the top image finishes fading out. On a back end
     * the full view is only made transparent.
     */
    @Override
    public void onAnimationEnd2(Ad.Creative creative, boolean back) {
        if (!back) {
            expand();
            //change height of ad float view
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.height = DisplayUtils.getScreenHeight(context);
            setLayoutParams(layoutParams);

            if (creative.landingUrl != null) {
                landingUrl = creative.landingUrl;
                if (!ZhihuRouter.canOpenUrl(landingUrl)) {
                    webView.loadUrl(landingUrl);
                }
                //delay ${LANDING_DELAY} ms to fade topImageView
                handler.postDelayed(() -> animateAlpha(FloatAdContainerView.this.context, topImageView, true, null), LANDING_DELAY);
                //listen webView scroll event
                webView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                    @Override
                    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

                    }

                    @Override
                    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

                    }

                    @Override
                    public void onDownMotionEvent() {

                    }
                });
            }
        } else {
            // Hides the full view once the back animation has finished, the opposite of the alpha
            // 1 set when a forward run starts.
            fullView.setAlpha(0);
        }
    }

    @Override
    public void onAnimationRepeat2(Ad.Creative creative, boolean isBack) {

    }

    @Override
    public void onAnimationCancel2(Ad.Creative creative, boolean isBack) {

    }

    /**
     * Moves the top image vertically, using the animated int directly as its new top.
     */
    class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        int startTop;
        int startMargin;

        public HeightUpdateListener(int startTop, int startMargin) {
            this.startTop = startTop;
            this.startMargin = startMargin;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value is a top offset, not a height: it runs from logoViewTop to 0 going forward
            // and from 0 to logoViewTop going back.
            int height = (int) animation.getAnimatedValue();
            //disable anim for static card view
            if (recyclerView.getCurrentClickAdCardType() != FloatAdCardView.CardType.FLOAT) {
                return;
            }

            // Keeps the image's width and height while shifting it; layoutWithTop also records the
            // new top in the view.
            topImageView.layoutWithTop(topImageView.getLeft(), height, topImageView.getRight(), height + topImageView.getHeight());
        }
    }

    private ZHFloatAdRecyclerView recyclerView;
    private FloatAdFullView fullView;
    private ZHWebView webView;
    private ZHImageView logoView;
    private FloatAdTopImageView topImageView;
    private Disposable disposable;
    /**
     * Field initialisers run after the superclass constructor, so getContext() already returns the
     * constructor's context here.
     */
    private Context context = getContext();
    /**
     * Both are set by expand; collapse clears showing while shown stays true.
     */
    private boolean shown;
    private boolean showing;
    private String landingUrl;
    private ObjectAnimator alphaAnimator;
    private FixRefreshLayout refreshLayout;
    /**
     * Holds the delayed landing fade; animateAlpha clears all of its pending messages.
     */
    private Handler handler;

    /**
     * Guards expand and collapse so each applies its changes only once per state change.
     */
    private boolean expanded;
    private int marginTop;

    private AdScrollListener scrollListener;
    /**
     * Logo top from the last forward animation, reused by the back animation together with
     * marginTop.
     */
    private int logoViewTop;
    private int offsetY;
    /**
     * Timings in milliseconds.
     */
    public static int SET_DURATION = 300;
    public static int SCROLL_DURATION = 400;
    public static int FADE_DURATION = 200;
    public static int LANDING_DELAY = 1500;

    private Ad.Creative creative;

    public FixRefreshLayout getFixRefreshLayout() {
        return refreshLayout;
    }

    public void setAdFloatScrollListener(AdScrollListener listener) {
        this.scrollListener = listener;
    }

    public FloatAdFullView getZHFloatAdFullView() {
        return fullView;
    }

    public ZHFloatAdRecyclerView getZHFloatAdRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayUtils.configureView(this, false);
        // While attached, a visible VisibilityEvent expands the container and an invisible one
        // fully collapses it; other event types are ignored. Results are observed on the main
        // thread because the handlers touch views.
        this.disposable = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (o instanceof FloatAdFullView.VisibilityEvent) {
                if (((FloatAdFullView.VisibilityEvent) o).visible) {
                    expand();
                } else {
                    collapse(true);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            // Ends the bus subscription so no events reach a detached view.
            disposable.dispose();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing unless expanded. With collapseFull false, back navigation inside the web view
     * comes first: each call steps back one page while history exists, and the container only
     * collapses fully once there is none.
     */
    public void collapse(boolean collapseFull) {
        if (!expanded) {
            return;
        }
        if (collapseFull || !webView.canGoBack()) {
            fadeFloatView(context, topImageView, false);
            fullView.setCurrent(0);
            // Replaces the landing page with a blank one, so the next expand does not show the old
            // page.
            webView.loadUrl("about:blank");
            webView.setVisibility(INVISIBLE);
            showing = false;
            logoView.setVisibility(GONE);
            getRootView().setOnTouchListener(null);
            // Undoes the removeView in expand; the expanded guards keep the layout from being
            // removed or added twice.
            addView(refreshLayout);
            recyclerView.collapseAnimation();
            expanded = false;
        } else {
            webView.goBack();
        }
    }

    /**
     * mean to play float ad's fade in animation
     */
    public void fadeFloatView(Context context, View target, boolean hide) {
        // Passes no finish callback; with hide false the target fades in and ends VISIBLE.
        animateAlpha(context, target, hide, null);
    }

    /**
     * animate alpha of ad float view
     */
    public void animateAlpha(Context context, final View target, boolean hide, final FinishCallback callback) {
        // Removing every pending message also drops the delayed landing fade posted in
        // onAnimationEnd2, so only the newest fade request runs.
        this.handler.removeCallbacksAndMessages(null);
        // If the earlier animator is still running, cancelling it still runs its end listener,
        // because Android reports cancel and then end. Its visibility change and any landing URL
        // opening therefore happen before this fade starts.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (hide) {
            alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 0);
        } else {
            alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 1);
        }
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Posts FloatAdState with false when fading out and true when fading in, with 1 in
                // both cases.
                if (hide) {
                    RxBus.getInstance().post(new FloatAdState(false, 1));
                } else {
                    RxBus.getInstance().post(new FloatAdState(true, 1));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinish();
                }
                // Visibility changes only once the alpha animation has ended: GONE after a fade
                // out, VISIBLE after a fade in.
                target.setVisibility(hide ? GONE : VISIBLE);
                // Only a fade out with a landing URL that the router can open triggers navigation;
                // URLs the router cannot open were already loaded into the web view by
                // onAnimationEnd2.
                if (hide && !TextUtils.isEmpty(landingUrl) && ZhihuRouter.canOpenUrl(landingUrl)) {
                    // The collapse that follows is posted on the view's own queue, not on handler,
                    // so a later animateAlpha does not cancel it.
                    UrlRouter.openUrlOrFallback(FloatAdContainerView.this.context, landingUrl, false);
                    //collapse regardless whether to react
                    postDelayed(() -> collapse(true), FloatAdContainerView.FADE_DURATION);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimator.setDuration(FloatAdContainerView.FADE_DURATION);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.start();
    }

    public void expand() {
        if (expanded) {
            return;
        }
        showing = true;
        shown = true;
        logoView.setVisibility(VISIBLE);
        webView.setVisibility(VISIBLE);

        // The listener returns false, so it only watches touches and never consumes them; it stays
        // on the root view until collapse clears it.
        View rootView = getRootView();
        rootView.setOnTouchListener((v, event) -> {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect r = new Rect();
            // The drawing rect supplies the logo's size; its left and top are then replaced by the
            // logo's screen position, and its right and bottom are shifted by the same amount.
            // Example: an unscrolled 48 px logo at screen (900, 120) gives the rect 900,120 to
            // 948,168.
            logoView.getDrawingRect(r);
            int[] location = new int[2];
            logoView.getLocationOnScreen(location);
            r.left = location[0];
            r.top = location[1];
            r.right = r.right + location[0];
            r.bottom = r.bottom + location[1];
            if (r.contains(x, y)) {
                FloatAdContainerView.this.collapse(true);
            }
            return false;
        });

        // Removed while expanded; collapse adds it back.
        removeView(refreshLayout);
        expanded = true;
    }

    protected FloatAdContainerView(Context context) {
        super(context);
    }
}
