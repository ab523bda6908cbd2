/*
 * Decides, for each child of a RecyclerView, whether a divider is drawn under it, and picks the
 * divider colour from the current theme when the decoration is attached. The answer depends on the
 * child's adapter position and on the view types of that item and the next one. Placeholder,
 * divider, article card, spacer and empty rows therefore break the run of dividers.
 * showLastDivider is fixed at construction and governs only the final item.
 */
package com.zhihu.android.lite.oldcomment.weight;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhihu.android.app.ui.widget.item.CommonItems;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.widget.decoration.BaseItemDecoration;
import com.zhihu.android.lite.oldcomment.AppResources;

public class CommentItemDecoration extends BaseItemDecoration{

    /**
     * Colour resource ids, not colour values; onAttachedToRecyclerView resolves one of them
     * through the RecyclerView's context.
     */
    private int dividerColor = AppResources.ColorResources.GBK08A;
    private int lastDividerColor = AppResources.ColorResources.GBK08A;

    /**
     * When true, the last adapter item gets a divider too; the single-argument constructor passes
     * false.
     */
    private boolean showLastDivider;
    /**
     * When true, the second-to-last item gets a divider whatever type follows it.
     */
    private boolean hasMore;

    public CommentItemDecoration(Context context) {
        this(context, false);
    }

    public CommentItemDecoration(Context context, boolean showLastDivider) {
        super(context);
        this.showLastDivider = showLastDivider;
    }

    /**
     * Returns false for the five shared CommonItems types that CommentItemTypes reuses for
     * placeholders, dividers, article cards, spacers and empty rows, so no divider touches them;
     * any other type, such as a comment card, counts as dividable.
     */
    private boolean isDividable(RecyclerView.Adapter adapter, int position) {
        int type = adapter.getItemViewType(position);
        return !(type == CommonItems.TYPE_EMPTY ||
                type == CommonItems.TYPE_ERROR ||
                type == CommonItems.TYPE_NO_MORE ||
                type == CommonItems.TYPE_PROGRESS ||
                type == CommonItems.TYPE_SPACE);
    }

    @Override
    protected void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A light theme uses dividerColor and any other theme uses lastDividerColor; the chosen id
        // is resolved to a colour int before being passed to setDividerColor.
        setDividerColor(
                ThemeManager.isLightTheme()
                        ? ContextCompat.getColor(recyclerView.getContext(), this.dividerColor)
                        : ContextCompat.getColor(recyclerView.getContext(), this.lastDividerColor));

    }

    @Override
    protected boolean shouldDrawDivider(View child, RecyclerView parent) {
        // A child with no current adapter position, for example one being removed, gets no
        // divider.
        int pos = parent.getChildAdapterPosition(child);

        if (pos == RecyclerView.NO_POSITION) {
            return false;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();

        // With 5 items, position 4 follows showLastDivider and position 3 takes the next branch.
        // Position 3 gets a divider if hasMore is set or item 4 is dividable; its own type is not
        // checked. Positions 0 to 2 need both themselves and the next item to be dividable.
        if (pos == adapter.getItemCount() - 1) {
            return this.showLastDivider;
        } else if (pos >= adapter.getItemCount() - 2) {
            if (this.hasMore || isDividable(adapter, pos + 1)) {
                return true;
            } else {
                return false;
            }

        } else {

            // A divider separates only two dividable rows, e.g. two comment cards; a comment
            // followed by a progress row gets none.
            if (isDividable(adapter, pos) && isDividable(adapter, pos + 1)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
