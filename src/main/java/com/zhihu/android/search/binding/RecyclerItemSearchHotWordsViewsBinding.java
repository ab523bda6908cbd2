/*
 * Binds the recycler_item_search_hot_words_views layout, which exposes nothing but its
 * ZHLinearLayout root. No view is looked up by id and no variable or field is bound, so the
 * binding's work after construction is limited to setting and clearing one dirty flag.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHLinearLayout;

public class RecyclerItemSearchHotWordsViewsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because the root is the only view mapped; mapBindings is asked for one slot, index 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final ZHLinearLayout rootLayout;
    private long mDirtyFlags;

    public RecyclerItemSearchHotWordsViewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHLinearLayout) os[0];
        // Clears the root's tag once mapping is done; setRootTag then attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemSearchHotWordsViewsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a null or mismatched tag instead of binding the wrong
        // layout.
        if (!"layout/recycler_item_search_hot_words_views_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemSearchHotWordsViewsBinding(bindingComponent, view);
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
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
