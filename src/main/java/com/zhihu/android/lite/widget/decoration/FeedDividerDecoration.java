/*
 * Chooses feed dividers from the holder types of an item and the one after it, and the first
 * branch matching current decides. The six card holders get a divider before most other card
 * holders, a last-action row or a footer: FeedHolder, FeedHolder2, FeedGroupHolder,
 * FeedHybridHolder, FeedLastReadHolder and FeedLinkAdHolder. A hot item gets one only before
 * another hot item, a last-action row or a footer, and a last-action row only before a footer. No
 * card branch lists FeedHotHolder as next, and the hot branch lists no card.
 */
package com.zhihu.android.lite.widget.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zhihu.android.lite.widget.holder.FeedGroupHolder;
import com.zhihu.android.lite.widget.holder.FeedHolder;
import com.zhihu.android.lite.widget.holder.FeedHolder2;
import com.zhihu.android.lite.widget.holder.FeedHotHolder;
import com.zhihu.android.lite.widget.holder.FeedHybridHolder;
import com.zhihu.android.lite.widget.holder.FeedLastReadHolder;
import com.zhihu.android.lite.widget.holder.FeedLinkAdHolder;
import com.zhihu.android.lite.widget.holder.FooterHolder;
import com.zhihu.android.lite.widget.holder.LastActionHolder;

public final class FeedDividerDecoration extends BaseDividerDecoration {

    public FeedDividerDecoration(Context context) {
        super(context);
    }

    @Override
    public boolean shouldDivide(RecyclerView.ViewHolder current, RecyclerView.ViewHolder next) {
        // Stays false when next is null or when current matches no branch.
        boolean shouldDivide = false;
        // instanceof also matches subclasses, so if one holder class extends another, branch order
        // decides which rule applies. A FeedHolder before a FeedHolder2 gets no divider, and the
        // FeedHolder2 branch likewise omits FeedHolder, while the other card branches accept both.
        if (current instanceof FeedHolder) {
            if (next instanceof FeedHolder
                    || next instanceof FeedGroupHolder
                    || next instanceof FeedHybridHolder
                    || next instanceof FeedLastReadHolder
                    || next instanceof LastActionHolder
                    || next instanceof FooterHolder
                    || next instanceof FeedLinkAdHolder) {
                shouldDivide = true;
            }
        } else if (current instanceof FeedHolder2) {
            if (next instanceof FeedHolder2
                    || next instanceof FeedGroupHolder
                    || next instanceof FeedHybridHolder
                    || next instanceof FeedLastReadHolder
                    || next instanceof FeedLinkAdHolder
                    || next instanceof LastActionHolder
                    || next instanceof FooterHolder) {
                shouldDivide = true;
            }
        } else if (current instanceof FeedGroupHolder) {
            if (next instanceof FeedGroupHolder
                    || next instanceof FeedHolder
                    || next instanceof FeedHolder2
                    || next instanceof FeedHybridHolder
                    || next instanceof FeedLastReadHolder
                    || next instanceof FeedLinkAdHolder
                    || next instanceof LastActionHolder
                    || next instanceof FooterHolder) {
                shouldDivide = true;
            }
        } else if (current instanceof FeedHybridHolder) {
            if (next instanceof FeedHybridHolder
                    || next instanceof FeedHolder
                    || next instanceof FeedHolder2
                    || next instanceof FeedGroupHolder
                    || next instanceof FeedLinkAdHolder
                    || next instanceof FeedLastReadHolder
                    || next instanceof LastActionHolder
                    || next instanceof FooterHolder) {
                shouldDivide = true;
            }
        } else if (current instanceof FeedLastReadHolder) {
            if (next instanceof FeedLastReadHolder
                    || next instanceof FeedHolder
                    || next instanceof FeedHolder2
                    || next instanceof FeedGroupHolder
                    || next instanceof FeedHybridHolder
                    || next instanceof FeedLinkAdHolder
                    || next instanceof LastActionHolder
                    || next instanceof FooterHolder) {
                shouldDivide = true;
            }
        } else if (current instanceof FeedLinkAdHolder) {
            //feedLink与其他feedCard分割线处理
            if (next instanceof FeedLinkAdHolder
                    || next instanceof FeedHolder
                    || next instanceof FeedHolder2
                    || next instanceof FeedGroupHolder
                    || next instanceof FeedHybridHolder
                    || next instanceof FeedLastReadHolder
                    || next instanceof LastActionHolder
                    || next instanceof FooterHolder) {
                shouldDivide = true;
            }
        } else if (current instanceof FeedHotHolder) {
            if (next instanceof FeedHotHolder
                    || next instanceof LastActionHolder
                    || next instanceof FooterHolder) {
                shouldDivide = true;
            }
        } else if (current instanceof LastActionHolder) {
            // A last-action row gets a divider only when a footer follows.
            if (next instanceof FooterHolder) {
                shouldDivide = true;
            }
        }
        return shouldDivide;
    }
}
