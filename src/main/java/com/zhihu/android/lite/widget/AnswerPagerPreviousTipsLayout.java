/*
 * Builds a horizontal tip shown above the answer pager: a single-line text and a small arrow, both
 * bottom-aligned and added in code in onFinishInflate. setTipsText mirrors the next-answer tip
 * with reversed angles. The no-answer resource gives gray text with the arrow hidden. Any other
 * resource gives blue text with the arrow shown and animated. A repeated resource causes no work.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public final class AnswerPagerPreviousTipsLayout extends ZHLinearLayout {

    private ZHTextView tipsText;

    private ZHImageView arrowIcon;

    /**
     * Last resource applied; starts at 0, so the first call always runs.
     */
    private int tipsTextRes;

    public AnswerPagerPreviousTipsLayout(Context context) {
        super(context);
    }

    public AnswerPagerPreviousTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerPagerPreviousTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.L_GRA_05));

        tipsText = new ZHTextView(getContext());
        // The 21dp bottom padding lifts the text off the bottom edge; the arrow below uses an 18dp
        // bottom margin and sits 8dp after the text.
        tipsText.setPaddingRelative(0, 0, 0, DisplayUtils2.dpToPixel(getContext(), 21.0f));
        tipsText.setText(R.string.text_answer_previous_no_answer);
        tipsText.setTextColorRes(R.color.L_GRA_01);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        tipsText.setIncludeFontPadding(false);
        tipsText.setSingleLine(true);
        tipsText.setEllipsize(TextUtils.TruncateAt.END);
        addView(tipsText, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));

        arrowIcon = new ZHImageView(getContext());
        arrowIcon.setImageResource(R.drawable.ic_arrow_right);
        arrowIcon.setScaleType(ImageView.ScaleType.CENTER);
        arrowIcon.setTintColorResource(R.color.L_BL_01);
        // Starts at 90 degrees, the same angle the drag-to-read state animates to.
        arrowIcon.setRotation(90.0f);
        arrowIcon.setVisibility(GONE);
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = DisplayUtils2.dpToPixel(getContext(), 18.0f);
        lp.setMarginStart(DisplayUtils2.dpToPixel(getContext(), 8.0f));
        addView(arrowIcon, lp);
    }

    public void setTipsText(int tipsTextRes) {
        // Returning on an unchanged id keeps a repeat call from replaying the turn.
        if (this.tipsTextRes != tipsTextRes) {
            tipsText.setText(tipsTextRes);
            this.tipsTextRes = tipsTextRes;
            if (tipsTextRes == R.string.text_answer_previous_no_answer) {
                tipsText.setTextColorRes(R.color.L_GRA_01);
                arrowIcon.setVisibility(GONE);
            } else {
                tipsText.setTextColorRes(R.color.L_BL_01);
                arrowIcon.setVisibility(VISIBLE);
                // Over 200 ms the arrow turns to 90 degrees for the drag-to-read text and to -90
                // for any other non-no-answer text, the opposite of the next-answer tip.
                arrowIcon.animate()
                        .rotation(tipsTextRes == R.string.text_answer_previous_drag_to_read ? 90.0f : -90.0f)
                        .setDuration(200L)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();
            }
        }
    }
}
