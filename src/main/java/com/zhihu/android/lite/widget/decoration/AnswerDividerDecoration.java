/*
 * Chooses answer-list dividers from the holder types of an item and the one after it. After an
 * answer or an ad answer card, a divider comes before another answer, ad card, last-action row or
 * footer. After a last-action row, it comes only before a footer or ad card, and any other pair
 * gets none.
 */
package com.zhihu.android.lite.widget.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zhihu.android.lite.widget.holder.AdAnswerCardViewHolder;
import com.zhihu.android.lite.widget.holder.AnswerHolder;
import com.zhihu.android.lite.widget.holder.FooterHolder;
import com.zhihu.android.lite.widget.holder.LastActionHolder;

public final class AnswerDividerDecoration extends BaseDividerDecoration {

    public AnswerDividerDecoration(Context context) {
        super(context);
    }

    @Override
    public boolean shouldDivide(RecyclerView.ViewHolder current, RecyclerView.ViewHolder next) {
        // Stays false for a null next and for any current type outside the three branches, so a
        // last-action row before an answer gets no divider.
        boolean shouldDivide = false;
        if (current instanceof AnswerHolder) {
            if (next instanceof AnswerHolder
                    || next instanceof LastActionHolder
                    || next instanceof FooterHolder
                    || next instanceof AdAnswerCardViewHolder) {
                shouldDivide = true;
            }
        } else if (current instanceof LastActionHolder) {
            if (next instanceof FooterHolder
                    || next instanceof AdAnswerCardViewHolder) {
                shouldDivide = true;
            }
        } else if (current instanceof AdAnswerCardViewHolder) {
            if (next instanceof AnswerHolder
                    || next instanceof LastActionHolder
                    || next instanceof FooterHolder
                    || next instanceof AdAnswerCardViewHolder) {
                shouldDivide = true;
            }
        }
        return shouldDivide;
    }
}
