/*
 * Builds a vertical tip shown below the answer pager, made of a single-line text and a 40dp round
 * arrow, both added in code in onFinishInflate. setTipsText switches between two states. The
 * no-answer resource gives gray text with the arrow hidden. Any other resource gives blue text
 * with the arrow shown and turned by a short animation. A call that repeats the current resource
 * does nothing.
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

public final class AnswerPagerNextTipsLayout extends ZHLinearLayout {

    private ZHTextView tipsText;

    private ZHImageView arrowIcon;

    /**
     * Last resource passed to setTipsText; starts at 0, so the first call always applies, even
     * though the no-answer text is already shown.
     */
    private int tipsTextRes;

    public AnswerPagerNextTipsLayout(Context context) {
        super(context);
    }

    public AnswerPagerNextTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerPagerNextTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.GBK99A));

        tipsText = new ZHTextView(getContext());
        tipsText.setText(R.string.text_answer_next_no_answer);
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
        // This starting angle matches the drag-to-read target, so showing the arrow in that state
        // needs no visible turn.
        arrowIcon.setRotation(-90.0f);
        arrowIcon.setBackgroundResource(R.drawable.bg_answer_next_oval);
        arrowIcon.setVisibility(GONE);
        // 40dp converted to pixels for the square arrow, which sits 12dp below the text.
        final int size = DisplayUtils2.dpToPixel(getContext(), 40.0f);
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(size, size);
        lp.topMargin = DisplayUtils2.dpToPixel(getContext(), 12.0f);
        addView(arrowIcon, lp);
    }

    public void setTipsText(int tipsTextRes) {
        // An id equal to the current one returns at once, so a repeat call does not restart the
        // rotation animation.
        if (this.tipsTextRes != tipsTextRes) {
            tipsText.setText(tipsTextRes);
            this.tipsTextRes = tipsTextRes;
            if (tipsTextRes == R.string.text_answer_next_no_answer) {
                tipsText.setTextColorRes(R.color.L_GRA_01);
                arrowIcon.setVisibility(GONE);
            } else {
                tipsText.setTextColorRes(R.color.L_BL_01);
                arrowIcon.setVisibility(VISIBLE);
                // Animates from the current angle over 200 ms: to -90 degrees for the drag-to-read
                // text and to 90 for any other non-no-answer text, so swapping between the two
                // flips the arrow by 180 degrees.
                arrowIcon.animate()
                        .rotation(tipsTextRes == R.string.text_answer_next_drag_to_read ? -90.0f : 90.0f)
                        .setDuration(200L)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .start();
            }
        }
    }
}
