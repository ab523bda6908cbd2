/*
 * Binds the recycler_item_search_header layout, a RelativeLayout root holding one ZHTextView found
 * by the text id, exposing only that text view. There are no variables, so executeBindings writes
 * nothing to the views and just clears the flag that invalidateAll sets, which turns
 * hasPendingBindings back to false.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemSearchHeaderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with id text in slot 1 of the mapped array; slot 0 is the root.
        sViewsWithIds.put(R.id.text, 1);
    }

    public final ZHTextView text;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    public RecyclerItemSearchHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) os[0];
        // Clears the root's tag after mapping; setRootTag below then stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.text = (ZHTextView) os[1];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemSearchHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws before a binding is built.
        if (!"layout/recycler_item_search_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemSearchHeaderBinding(bindingComponent, view);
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
            // Set to 1 rather than ORed, since this binding has only one flag bit.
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
