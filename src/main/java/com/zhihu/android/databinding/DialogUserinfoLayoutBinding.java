/*
 * Binds a user info block whose relative layout root holds an avatar view and two text views, all
 * exposed as public fields, the root included. The constructor maps four slots from the view tree
 * and ends with invalidateAll. The layout has no variables, includes or observed fields, so
 * dirtyFlags is the only state, and a rebind only resets it to 0.
 */
package com.zhihu.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class DialogUserinfoLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 3; slot 0 is always the root, giving the four slots passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHTextView bindPlatform;
    public final ZHTextView bindUsername;
    /**
     * Starts as -1, all bits set, so the binding counts as pending even before invalidateAll sets
     * it to 1.
     */
    private long dirtyFlags = -1;
    public final ZHRelativeLayout rootLayout;
    public final CircleAvatarView userinfoHeaderView;

    static {
        sViewsWithIds.put(R.id.userinfo_header_view, 1);
        sViewsWithIds.put(R.id.bind_username, 2);
        sViewsWithIds.put(R.id.bind_platform, 3);
    }

    public DialogUserinfoLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // 0 local field ids: nothing in this layout is observed for changes.
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.bindPlatform = (ZHTextView) bindings[3];
        this.bindUsername = (ZHTextView) bindings[2];
        this.rootLayout = (ZHRelativeLayout) bindings[0];
        // The root's marker tag is cleared once the root has been mapped into slot 0.
        this.rootLayout.setTag(null);
        this.userinfoHeaderView = (CircleAvatarView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whether -1 from the initializer or 1 from invalidateAll, counts
            // as pending.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report is rejected.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static DialogUserinfoLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is accepted; any other tag throws a
        // RuntimeException naming it.
        if ("layout/dialog_userinfo_layout_0".equals(view.getTag())) {
            return new DialogUserinfoLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
