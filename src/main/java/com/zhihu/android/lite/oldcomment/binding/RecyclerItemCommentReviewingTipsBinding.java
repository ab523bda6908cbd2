/*
 * Binds a layout whose root is itself the tips text view. With no id map, mapBindings fills only
 * slot 0, which is kept as tipsView and has its lookup tag cleared. bind() checks the layout tag
 * first, and the dirty flag only tracks a pending empty rebind.
 */
package com.zhihu.android.lite.oldcomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHTextView;

public class RecyclerItemCommentReviewingTipsBinding extends ViewDataBinding {
    private long mDirtyFlags;
    public final ZHTextView tipsView;

    public RecyclerItemCommentReviewingTipsBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // One slot for the root; the null id map means no child views are looked up.
        Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.tipsView = (ZHTextView) bindings[0];
        // The lookup tag that located the root is removed once tipsView holds it.
        this.tipsView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static RecyclerItemCommentReviewingTipsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag throws instead of being treated as the tips text view.
        if (!"layout/recycler_item_comment_reviewing_tips_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemCommentReviewingTipsBinding(bindingComponent, view);
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; rebinding writes nothing and only clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so false is returned for every id.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flags makes hasPendingBindings report false until the next
            // invalidateAll.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null rather than empty, because the only view is the root and needs no id lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;
}
