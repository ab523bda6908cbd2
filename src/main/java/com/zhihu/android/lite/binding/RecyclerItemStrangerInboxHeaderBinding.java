/*
 * Holds the views of the stranger inbox header: the root layout and two tip text views, looked up
 * once in the constructor and exposed as public fields for callers. The layout has no bound
 * variables, so executeBindings only clears the dirty flag that invalidateAll sets to 1.
 */
package com.zhihu.android.lite.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemStrangerInboxHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHLinearLayout root;
    public final ZHTextView tipOne;
    public final ZHTextView tipTwo;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tip_one, 1);
        sViewsWithIds.put(R.id.tip_two, 2);
    }

    public RecyclerItemStrangerInboxHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two tips mapped by id.
        final Object[] binding = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The constructor parameter root shadows the field, so this.root is needed here.
        // setRootTag below receives the parameter instead.
        this.root = (ZHLinearLayout) binding[0];
        this.root.setTag(null);
        tipOne = (ZHTextView) binding[1];
        tipTwo = (ZHTextView) binding[2];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemStrangerInboxHeaderBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the one inflation places on this layout's root,
        // throwing a RuntimeException that includes the tag found.
        if (!"layout/recycler_item_stranger_inbox_header_0".equals(v.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
        }
        return new RecyclerItemStrangerInboxHeaderBinding(bindingComponent, v);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
