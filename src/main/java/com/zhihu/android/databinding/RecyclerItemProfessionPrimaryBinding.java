/*
 * Binds a one-text recycler-item layout: a linear-layout root holding a single text view, which is
 * exposed as a public field. bind checks the root tag, and the constructor fetches the text view
 * from slot 1 and marks the binding dirty. executeBindings clears the mark, since no values are
 * bound.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemProfessionPrimaryBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * One entry: the text view's id mapped to slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;

    private final ZHLinearLayout rootLayout;

    public final ZHTextView professionPrimary;

    static {
        sViewsWithIds.put(R.id.profession_primary, 1);
    }

    public RecyclerItemProfessionPrimaryBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root at 0 and the text view at 1.
        Object[] bind = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHLinearLayout) bind[0];
        // The root's layout tag is cleared once the slots are filled.
        this.rootLayout.setTag(null);
        this.professionPrimary = (ZHTextView) bind[1];
        setRootTag(view);
        invalidateAll();
    }

    public static RecyclerItemProfessionPrimaryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the constant means an untagged view throws RuntimeException here
        // instead of NullPointerException.
        if ("layout/recycler_item_profession_primary_0".equals(view.getTag())) {
            return new RecyclerItemProfessionPrimaryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so the result is always false.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, as the layout declares no variables.
        return false;
    }
}
