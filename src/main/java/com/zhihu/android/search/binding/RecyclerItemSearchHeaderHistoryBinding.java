/*
 * Binds the recycler_item_search_header_history layout: a RelativeLayout root with one ZHTextView,
 * found by the text id, exposed publicly. No variables exist, so after construction the only state
 * is a single dirty flag that invalidateAll sets and executeBindings clears; hasPendingBindings
 * reports whether it is still set.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemSearchHeaderHistoryBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
    }

    public final ZHTextView text;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public RecyclerItemSearchHeaderHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Asks for two slots, root at 0 and the text view at 1 from sViewsWithIds; a layout with a
        // view other than a ZHTextView under that id fails the cast below.
        final Object[] os = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) os[0];
        this.rootLayout.setTag(null);
        this.text = (ZHTextView) os[1];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemSearchHeaderHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag of null or of another layout throws a RuntimeException; only the matching layout
        // tag gets a binding.
        if (!"layout/recycler_item_search_header_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemSearchHeaderHistoryBinding(bindingComponent, view);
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
        // Reading and resetting the flag under the same lock keeps a concurrent invalidateAll from
        // being lost between the two steps.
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
