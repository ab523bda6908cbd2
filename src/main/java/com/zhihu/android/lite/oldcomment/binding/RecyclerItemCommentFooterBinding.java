/*
 * Binds a footer row: a linear-layout root holding one text view, with no variables or bound
 * values. The constructor fills a two-slot array, keeps the text view as a field and attaches the
 * binding to the root. bind() refuses any root whose tag does not name this layout. The dirty flag
 * only records whether an empty rebind is still pending.
 */
package com.zhihu.android.lite.oldcomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemCommentFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final ZHTextView textView;

    public RecyclerItemCommentFooterBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root at 0 and the text view at 1, taken from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is found by its lookup tag, which is then cleared.
        this.mboundView0.setTag(null);
        this.textView = (ZHTextView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    public static RecyclerItemCommentFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag or another layout's tag throws, so a view from the wrong layout is never
        // cast into these fields.
        if (!"layout/recycler_item_comment_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemCommentFooterBinding(bindingComponent, view);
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
            // One bit is enough because the footer has nothing to compute; requestRebind schedules
            // executeBindings.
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
            // Clearing the flag is the whole rebind, which ends the pending state seen by
            // hasPendingBindings.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    static {
        // R.id.text fills slot 1; the header binding uses the same id, but each class keeps its
        // own map.
        sViewsWithIds.put(R.id.text, 1);
    }
}
