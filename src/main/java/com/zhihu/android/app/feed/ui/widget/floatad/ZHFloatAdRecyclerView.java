/*
 * RecyclerView for a feed that plays an open animation and a close animation when a float ad card
 * is clicked. Touch interception gives each FloatAdCardView under the finger a click listener. A
 * click runs animateItems, which sets isAnimating, lays the creative's cached bitmap in
 * backgroundView over the card, and slides the other rows away. collapseAnimation slides them
 * back. Both paths end in playAnimations, which also scales backgroundView for STATIC cards and
 * reports each animation event, with the current creative, to the FloatAdCallbacks.
 * setBackgroundView must be called before any click, because the animation code uses
 * backgroundView without a null check.
 */
package com.zhihu.android.app.feed.ui.widget.floatad;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zhihu.android.ad.util.DensityUtils;
import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.feed.cache.BitmapCache;
import com.zhihu.android.app.feed.ui.holder.FeedViewHolder;
import com.zhihu.android.base.util.DisplayUtils;
import com.zhihu.android.base.widget.ZHRecyclerView;
import com.zhihu.android.resources.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ZHFloatAdRecyclerView extends ZHRecyclerView {
    /**
     * 140 dp in pixels, computed once at class load. It serves as the vertical scale pivot for
     * STATIC cards and their overlay.
     */
    private static final int DEFAULT_TOP_MARGIN = DensityUtils.dpToPx(140);
    private FloatAdTopImageView backgroundView;
    /**
     * Length in ms of the opening slide. It is also the delay before the clicked card's own image
     * is hidden under the overlay.
     */
    private int animDuration;
    /**
     * Adapter position of the clicked card. collapseAnimation animates every child except the one
     * at this position.
     */
    private int animatingPosition;
    private List<FloatAdCallback> animationCallbacks;
    private Context context = getContext();
    private FloatAdCardView currentClickView;
    private Ad.Creative currentCreative;
    /**
     * Attached children that implement FloatAdMarker, kept in step by the child attach and detach
     * callbacks.
     */
    private List<FloatAdMarker> floatViews = new ArrayList<>();
    /**
     * Screen location that the upward slide is measured against. Rows above the click end at a
     * translation of initialLocation[1] minus the card's screen y.
     */
    private int[] initialLocation;
    /**
     * True from a click until collapseAnimation. While true, clicks are ignored, and
     * prepareAnimItem shows the overlay instead of clearing it.
     */
    private boolean isAnimating;
    private int lastPosition;
    private int previousPosition;
    private int topOffset;

    public interface FloatAdCallback {
        void onAnimationCancel2(Ad.Creative creative, boolean isAnimForward);

        void onAnimationEnd2(Ad.Creative creative, boolean isAnimForward);

        void onAnimationRepeat2(Ad.Creative creative, boolean isAnimForward);

        void onAnimationStart2(Ad.Creative creative, boolean isAnimForward);
    }

    public interface FloatAdMarker {
    }

    /**
     * Passes !collapsed as isForward. collapsed=true grows the view from 1.0 to 1.16, false
     * shrinks it from 1.16 to 1.0, each over 200 ms.
     */
    public static void scaleCard(Context context, View view, boolean collapsed) {
        scaleView(view, !collapsed, 200);
    }

    /**
     * Unlike scaleCard, this passes collapsed straight through as isForward, so true shrinks from
     * 1.16 to 1.0. The pivot is centred horizontally (integer half width) and sits 140 dp down.
     */
    public static void scaleViewWithPivot(Context context, View view, boolean collapsed) {
        view.setPivotY(DEFAULT_TOP_MARGIN);
        view.setPivotX(view.getWidth() / 2);
        scaleView(view, collapsed, 200);
    }

    private void onItemAttached(View itemView) {
    }

    private void onItemDetached(View itemView) {
    }

    private int scrollRange;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onChildAttachedToWindow(View view) {
        super.onChildAttachedToWindow(view);
        if (view instanceof FloatAdMarker) {
            this.floatViews.add((FloatAdMarker) view);
        }
        onItemAttached(view);
    }

    @Override
    public void onChildDetachedFromWindow(View view) {
        super.onChildDetachedFromWindow(view);
        if (view instanceof FloatAdMarker) {
            // Removal uses list equality, so a detached marker view is dropped by identity.
            this.floatViews.remove(view);
        }
        onItemDetached(view);
    }

    private void startAnimation(View clickView, int adapterPostion) {
        animateItems(clickView, adapterPostion);
    }

    /**
     * Reverses the opening. It fades the card's float view back in, clears isAnimating, and
     * animates every other child from its current translation back to 0 over 200 ms. Needs a prior
     * click, since currentClickView is used directly.
     */
    public void collapseAnimation() {
        // Runs before isAnimating is cleared. After an opening it therefore receives false, so the
        // float view fades from 0 back to full.
        currentClickView.updateAlpha(!isAnimating);
        isAnimating = false;
        List arrayList = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (getChildAdapterPosition(childAt) != animatingPosition) {
                float translationY = childAt.getTranslationY();
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(childAt, View.TRANSLATION_Y, translationY, 0.0f);
                ofFloat.setDuration(200);
                arrayList.add(ofFloat);
            }
        }
        if (currentClickView.getAdCardType() == FloatAdCardView.CardType.STATIC) {
            // isAnimating is already false here, so STATIC images get true and shrink from 1.16
            // back to 1.0 about the 140 dp pivot.
            currentClickView.updateStaticPosition(!isAnimating);
        }
        // A zero delay queues the start behind the current message. isForward=true selects
        // ForwardAnimatorListener, whose end handler removes the overlay.
        postDelayed(() -> {
            playAnimations(arrayList, true);
        }, 0);
    }

    /**
     * With isAnimating set and a view, it records the card and its creative (from the
     * float_ad_item tag). It then shows the creative's cached bitmap in backgroundView at the
     * card's logo top, and hides the card's own image after animDuration. With isAnimating set and
     * null, it does nothing. Otherwise, if a card was clicked before, it hides and clears the
     * overlay and shows the card image again.
     */
    private void prepareAnimItem(View clickView) {
        if (isAnimating) {
            if (clickView != null) {
                currentClickView = (FloatAdCardView) clickView;
                currentCreative = (Ad.Creative) clickView.getTag(ResourceIds.ViewIds.float_ad_item);
                // A missing cache entry yields null, which leaves backgroundView showing no image.
                Bitmap bitmap = BitmapCache.bitmaps.get(currentCreative.image);
                backgroundView.setImageBitmap(bitmap);
                updateFloatPosition(getCurrentAnimItemLogoViewTop());
                backgroundView.setVisibility(View.VISIBLE);
                postDelayed(() -> {
                    this.currentClickView.getImageView().setVisibility(View.INVISIBLE);
                }, (long) animDuration);
                return;
            }
            return;
        }
        if (currentClickView != null) {
            backgroundView.setVisibility(View.INVISIBLE);
            backgroundView.setImageBitmap(null);
            currentClickView.getImageView().setVisibility(View.VISIBLE);
        }
    }

    private void updateFloatPosition(int topMarget) {
        int i;
        if (backgroundView != null) {
            // Scales the top by scrollRange / (scrollRange - topOffset); a positive result is
            // replaced by the unscaled top. scrollRange equal to topOffset keeps the unscaled top.
            if (scrollRange == topOffset) {
                i = topMarget;
            } else {
                // Example: scrollRange=1000, topOffset=200, top=400 gives
                // 400+200-(1000*400/800)-200 = -100. This is not positive, so it is kept. Integer
                // division truncates the middle term.
                i = topMarget + topOffset - ((scrollRange * topMarget) / (scrollRange - topOffset)) - topOffset;
            }
            if (i > 0) {
                i = topMarget;
            }
            FloatAdCardView.CardType adCardType = currentClickView.getAdCardType();
            ((FloatAdFullView) backgroundView.getParent()).applyCardLayout(currentClickView.getAdCardType());
            // On the opening path isAnimating is true, so the card's float view fades from full to
            // 0 while the overlay shows.
            currentClickView.updateAlpha(isAnimating);
            if (adCardType == FloatAdCardView.CardType.FLOAT) {
                // FLOAT cards keep the overlay's left, right and height, and move it to the
                // computed top i.
                backgroundView.layoutWithTop(backgroundView.getLeft(), i, backgroundView.getRight(), backgroundView.getHeight() + i);
            } else if (adCardType == FloatAdCardView.CardType.STATIC) {
                // STATIC cards use the unscaled top. Their overlay spans the screen width minus 25
                // dp on each side and reaches down to 40 dp above the screen bottom.
                backgroundView.layoutWithTop(DensityUtils.dpToPx(25), topMarget, DisplayUtils.getScreenWidth(context) - DensityUtils.dpToPx(25), DisplayUtils.getScreenHeight(context) - DensityUtils.dpToPx(40));
                // isAnimating is true when opening, so this passes false and the card image grows
                // from 1.0 to 1.16.
                currentClickView.updateStaticPosition(!isAnimating);
            }
            if (lastPosition > previousPosition || lastPosition >= previousPosition) {
            }
        }
    }

    public int getCurrentAnimItemLogoViewTop() {
        // Adds the card's top within this list to the value its image view reports from
        // getCurrentTop.
        return currentClickView.getImageView().getCurrentTop() + currentClickView.getTop();
    }

    public int getCurrentAnimItemMargetTop() {
        return currentClickView.getImageView().getTop();
    }

    private void handleClick(View view) {
        startAnimation(view, getChildAdapterPosition(view));
    }

    // Moves the items above the clicked card up and the items below it off the screen.
    private void animateItems(View clickView, int adapterPostion) {
        isAnimating = true;
        // Runs after isAnimating is set, so prepareAnimItem takes the showing branch and records
        // currentClickView before playAnimations reads its type.
        prepareAnimItem(clickView);
        int[] location = new int[2];
        clickView.getLocationOnScreen(location);
        List<Animator> arrayList = new ArrayList<>();
        animatingPosition = adapterPostion;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            int position = getChildAdapterPosition(childAt);
            if (position < adapterPostion) {
                // Example: with the card at screen y 900 and initialLocation y 300, rows above
                // slide up by 600 px.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(childAt, View.TRANSLATION_Y, 0.0f, (-location[1]) + initialLocation[1]);
                ofFloat.setDuration((long) animDuration);
                arrayList.add(ofFloat);
            } else if (position > adapterPostion) {
                // Rows below slide down by the screen height minus the card's y: on a 1920 px
                // screen with the card at 900, that is 1020 px. The clicked row itself never
                // moves.
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(childAt, View.TRANSLATION_Y, 0.0f, DisplayUtils.getScreenHeight(context) - location[1]);
                ofFloat2.setDuration((long) animDuration);
                arrayList.add(ofFloat2);
            }
        }
        // The opening passes isForward=false, so StaticAnimatorListener handles its events and the
        // overlay stays up at the end.
        playAnimations(arrayList, false);
    }

    /**
     * isForward=true shrinks from 1.16 to 1.0, and false grows from 1.0 to 1.16. X and Y scale
     * together in one eased set.
     */
    public static void scaleView(View view, boolean isForward, int duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> arrayList = new ArrayList<>();
        float fromScale = 1.16f;
        float toScale = 1.0f;
        if (!isForward) {
            fromScale = 1.0f;
            toScale = 1.16f;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale);
        arrayList.add(ofFloat);
        arrayList.add(ofFloat2);
        animatorSet.playTogether(arrayList);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration((long) duration);
        animatorSet.start();
    }

    private void playAnimations(List<Animator> childAnimatorList, boolean isForward) {
        // For STATIC cards, the overlay is scaled through scaleCard(isAnimating). It grows to 1.16
        // while opening and shrinks back once isAnimating has been cleared by collapse.
        if (currentClickView.getAdCardType() == FloatAdCardView.CardType.STATIC) {
            backgroundView.setPivotX((float) (backgroundView.getWidth() / 2));
            backgroundView.setPivotY((float) DEFAULT_TOP_MARGIN);
            scaleCard(context, backgroundView, isAnimating);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The set has no duration of its own, so each row animator keeps the duration set on it.
        animatorSet.playTogether(childAnimatorList);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
        // Only ForwardAnimatorListener resets the overlay at the end, through
        // prepareAnimItem(null).
        animatorSet.addListener(isForward ? new ForwardAnimatorListener() : new StaticAnimatorListener());
        dispatchEvent(AnimationEvent.START, isForward);
    }

    /**
     * Calls every registered callback with currentCreative and the direction flag. A null or empty
     * callback list means nothing is sent.
     */
    protected void dispatchEvent(AnimationEvent eventType, boolean isForward) {
        if (animationCallbacks != null && animationCallbacks.size() > 0) {
            for (FloatAdCallback floatAdCallback : animationCallbacks) {
                switch (eventType) {
                    case START:
                        floatAdCallback.onAnimationStart2(currentCreative, isForward);
                        break;
                    case END:
                        floatAdCallback.onAnimationEnd2(currentCreative, isForward);
                        break;
                    case CANCEL:
                        floatAdCallback.onAnimationCancel2(currentCreative, isForward);
                        break;
                    case REPEAD:
                        floatAdCallback.onAnimationRepeat2(currentCreative, isForward);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Listener for the collapse run, which is played with isForward=true.
     */
    class ForwardAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationRepeat(Animator animation) {
            dispatchEvent(AnimationEvent.REPEAD, true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            dispatchEvent(AnimationEvent.CANCEL, true);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // After collapse isAnimating is false, so this hides and clears the overlay and shows
            // the card's image again.
            prepareAnimItem(null);
            dispatchEvent(AnimationEvent.END, true);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            dispatchEvent(AnimationEvent.START, true);
        }
    }

    /**
     * Listener for the opening run. Unlike the forward listener, it leaves the overlay in place
     * when the run ends.
     */
    class StaticAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationRepeat(Animator animation) {
            dispatchEvent(AnimationEvent.REPEAD, false);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            dispatchEvent(AnimationEvent.CANCEL, false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            dispatchEvent(AnimationEvent.END, false);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            dispatchEvent(AnimationEvent.START, false);
        }
    }

    public enum AnimationEvent {
        START,
        CANCEL,
        END,
        REPEAD
    }

    /**
     * Parcelable holder for the list's super state plus an expanded flag and a selected position.
     * writeToParcel and the Parcel constructor use the same order: super state, then a one-byte
     * flag, then an int.
     */
    static class SavedState implements Parcelable {
        /**
         * Sentinel for an absent super state. A null read from a parcel becomes EMPTY_STATE, and
         * the Parcelable constructor turns EMPTY_STATE back into null.
         */
        public static final SavedState EMPTY_STATE = new SavedState() {
        };
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        Parcelable superState;
        boolean isAdFloatExpend;
        int selectPosition;

        public SavedState() {
            superState = null;
        }

        protected SavedState(Parcel parcel) {
            // The class loader of ZHRecyclerView is used to rebuild the nested super state.
            Parcelable parcelable = parcel.readParcelable(ZHRecyclerView.class.getClassLoader());
            superState = parcelable == null ? EMPTY_STATE : parcelable;
            isAdFloatExpend = parcel.readByte() != 0;
            selectPosition = parcel.readInt();
        }

        public SavedState(Parcelable parcelable) {
            superState = parcelable == EMPTY_STATE ? null : parcelable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Parcelable getSuperState() {
            return superState;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeParcelable(superState, flags);
            // The boolean is stored as one byte, 1 or 0, which the read side turns back with
            // readByte() != 0.
            parcel.writeByte((byte) (isAdFloatExpend ? 1 : 0));
            parcel.writeInt(selectPosition);
        }
    }

    protected ZHFloatAdRecyclerView(Context context) {
        super(context);
    }

    /**
     * Every intercepted touch over a FloatAdCardView installs a fresh click listener, replacing
     * any earlier one. The click is ignored while animating; otherwise it starts the opening and
     * then calls the row's onItemClicked. The row's holder must be a FeedViewHolder for the cast
     * to succeed. The touch event itself goes on unchanged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View childView = findChildViewUnder(event.getX(), event.getY());
        if (childView instanceof FloatAdCardView) {
            childView.setOnClickListener(v -> {
                if (!isAnimating) {
                    handleClick(v);
                    ((FeedViewHolder) getChildViewHolder(childView)).onItemClicked();
                }
            });
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        return super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    public void setBackgroundView(FloatAdTopImageView backgroundView2) {
        backgroundView = backgroundView2;
    }

    /**
     * Estimates the scrolled distance by assuming every row has the height of the first fully
     * visible row, plus an 8 dp gap. Example: height 300, position 3, top 20 and a 24 px gap give
     * 900-20+48 = 928. Requires a LinearLayoutManager and at least one completely visible row.
     */
    public int getScollYDistance() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        int firstPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        View firstView = linearLayoutManager.findViewByPosition(firstPosition);
        return (firstView.getHeight() * firstPosition) - firstView.getTop() + ((firstPosition - 1) * DensityUtils.dpToPx(8));
    }

    public FloatAdCardView getCurrentClickView() {
        return currentClickView;
    }

    public FloatAdCardView.CardType getCurrentClickAdCardType() {
        // Reads currentClickView directly, so a card must have been clicked first.
        return currentClickView.getAdCardType();
    }
}
