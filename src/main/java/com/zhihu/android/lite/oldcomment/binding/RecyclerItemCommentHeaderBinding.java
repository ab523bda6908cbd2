/*
 * Binds a header row: a relative-layout root with a title text view and an action text view, none
 * of them driven by data. Construction fills three slots, keeps the two text views as fields and
 * attaches the binding to the root, and bind() guards it with the layout tag check. The flag
 * methods only track a pending empty rebind. The id map and include table are declared near the
 * end of the class but are initialized when the class loads, before any instance exists.
 */
package com.zhihu.android.lite.oldcomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemCommentHeaderBinding extends ViewDataBinding {
    public final ZHTextView actionButton;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final ZHTextView titleView;

    public RecyclerItemCommentHeaderBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Three slots: root 0, titleView 1 (from id text), actionButton 2 (from id btn).
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.actionButton = (ZHTextView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The lookup tag on the root has done its job once the field is set, so it is cleared.
        this.mboundView0.setTag(null);
        this.titleView = (ZHTextView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public static RecyclerItemCommentHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; a null or different tag throws.
        if (!"layout/recycler_item_comment_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemCommentHeaderBinding(bindingComponent, view);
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
            // Sets the single pending bit and schedules executeBindings, which only clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so the generic setter refuses every id.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // No view values are derived, so taking and zeroing the flags is all a rebind does.
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Static fields are set at class load, so they are ready before any constructor calls
     * mapBindings, even though they appear below it.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.btn, 2);
    }
}
