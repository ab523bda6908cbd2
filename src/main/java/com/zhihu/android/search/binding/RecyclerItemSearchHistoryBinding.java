/*
 * Binds the recycler_item_search_history layout and shows a history string in its private text
 * view. setHistoryText stores the string, sets bit 1 of mDirtyFlags and schedules a rebind;
 * invalidateAll sets bit 2; executeBindings takes and clears the flags and, if either bit is set,
 * writes the stored string into the text view.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemSearchHistoryBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_history, 2);
        // The text view in slot 1 is not listed here; mapBindings locates it by the tag it carries
        // in the layout, which the constructor then clears.
        sViewsWithIds.put(R.id.delete, 3);
    }

    public final ZHImageView delete;
    public final ZHImageView icHistory;
    private final ZHRelativeLayout rootLayout;
    private final ZHTextView text;
    private long mDirtyFlags;
    private String historyText;

    public RecyclerItemSearchHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.delete = (ZHImageView) os[3];
        this.icHistory = (ZHImageView) os[2];
        this.rootLayout = (ZHRelativeLayout) os[0];
        this.rootLayout.setTag(null);
        this.text = (ZHTextView) os[1];
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemSearchHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_search_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemSearchHistoryBinding(bindingComponent, view);
    }

    public void setHistoryText(String historyText) {
        this.historyText = historyText;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies property observers with id 16; the view itself is updated only when the
        // scheduled executeBindings runs, not here.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String historyText = this.historyText;
        // Mask 3 covers both bits. Example: after setHistoryText alone the flags are 1, and 1 & 3
        // = 1, so the text is set; after invalidateAll they are 2, and 2 & 3 = 2, so the text is
        // set again, even to null.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(text, historyText);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2, dropping a pending bit 1; bit 2 alone still forces the text update in
            // executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
