/*
 * Feed card that marks itself as a float ad item for ZHFloatAdRecyclerView. It carries the type
 * and views that the list's open and close animation reads. The list fades the card's float view
 * through updateAlpha. For STATIC cards it also rescales the image through updateStaticPosition.
 */
package com.zhihu.android.app.feed.ui.widget.floatad;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHSpace;

public class FloatAdCardView extends ZHFrameLayout implements ZHFloatAdRecyclerView.FloatAdMarker {
    private CardType cardType;
    /**
     * Field initializers run after the super constructor, so getContext() is already set here.
     */
    private Context context = getContext();
    private ZHImageView floatView;
    private FloatAdTopImageView imageView;
    private ZHSpace space;

    public enum CardType {
        FLOAT,
        STATIC
    }

    protected FloatAdCardView(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void updateAlpha(boolean isShown) {
        ZHImageView targetView = floatView;
        float f = 0.8f;
        if (cardType != CardType.STATIC) {
            f = cardType == CardType.FLOAT ? 1.0f : 1.0f;
        }
        // When isShown is true, alpha goes from f to 0; otherwise it goes from 0 to f, over 200
        // ms. STATIC cards use f=0.8; any other type, including null, uses 1.0.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(targetView, View.ALPHA, isShown ? f : 0.0f, isShown ? 0.0f : f);
        ofFloat.setDuration(200);
        ofFloat.start();
    }

    public void updateStaticPosition(boolean isShown) {
        if (cardType == CardType.STATIC) {
            // Passes isShown as the collapsed flag: true shrinks the image from 1.16 to 1.0, and
            // false grows it back.
            ZHFloatAdRecyclerView.scaleViewWithPivot(context, imageView, isShown);
        }
    }

    public CardType getAdCardType() {
        return cardType;
    }

    public View getFloagView() {
        return floatView;
    }

    public FloatAdTopImageView getImageView() {
        return imageView;
    }

    public ZHSpace getSpace() {
        return space;
    }
}
