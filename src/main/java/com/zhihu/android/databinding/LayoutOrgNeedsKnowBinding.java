/*
 * Binds a notice layout with a content text, a know-more text, and confirm and cancel buttons
 * under a linear-layout root. bind checks the root's layout tag, and the constructor pulls each
 * view from its mapBindings slot and marks the binding dirty. The rebind methods only set and
 * clear that flag, because no data is bound to these views.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class LayoutOrgNeedsKnowBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Content at 1, know-more at 2, confirm at 3, cancel at 4; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHButton btnCancel;

    public final ZHButton btnConfirm;

    public final ZHTextView content;

    public final ZHTextView knowMore;
    /**
     * Guarded by this object's monitor on every read and write.
     */
    private long mDirtyFlags;

    private final ZHLinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.know_more, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
    }

    public LayoutOrgNeedsKnowBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Five slots: the root and four ids.
        Object[] bind = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        // Cancel comes from slot 4 and confirm from slot 3, matching the table rather than the
        // field order.
        this.btnCancel = (ZHButton) bind[4];
        this.btnConfirm = (ZHButton) bind[3];
        this.content = (ZHTextView) bind[1];
        this.knowMore = (ZHTextView) bind[2];
        this.rootLayout = (ZHLinearLayout) bind[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static LayoutOrgNeedsKnowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws with that tag in the message.
        if ("layout/layout_org_needs_know_0".equals(view.getTag())) {
            return new LayoutOrgNeedsKnowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is registered, so there is nothing to react to.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No expressions run; clearing the flag marks the pass done.
            this.mDirtyFlags = 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Defers the actual pass; the flag stays 1 until it runs.
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }
}
