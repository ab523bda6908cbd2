/*
 * Binds the views of the social login dialog: a close image, a social row and three login image
 * views inside a linear root. It has no includes or observed fields, so one dirty bit in
 * mDirtyFlags under this object's lock is the only shared state between invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.R;

public class SocialLoginDialogBinding extends ViewDataBinding {

    public final ZHImageView close;
    public final ZHImageView loginQq;
    public final ZHImageView loginWechat;
    public final ZHImageView loginWeibo;

    private final ZHLinearLayout rootLayout;

    public final ZHLinearLayout socialLayout;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the lone 0x1 bit and requests a rebind that only clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock is the whole pass; no views take bound values.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public SocialLoginDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 root, 1 close, 2 the social row, 3 to 5 the three login images.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.close = (ZHImageView) bindings[1];
        this.loginQq = (ZHImageView) bindings[5];
        this.loginWechat = (ZHImageView) bindings[3];
        this.loginWeibo = (ZHImageView) bindings[4];
        this.rootLayout = (ZHLinearLayout) bindings[0];
        // Clears the root's layout tag once the mapping step has used it.
        this.rootLayout.setTag(null);
        this.socialLayout = (ZHLinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All bits set at start, so the binding reads as pending until its first pass.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because nothing is included; only the id views below are resolved.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.social_layout, 2);
        sViewsWithIds.put(R.id.login_wechat, 3);
        sViewsWithIds.put(R.id.login_weibo, 4);
        sViewsWithIds.put(R.id.login_qq, 5);
    }

    public static SocialLoginDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a different tag, or none, makes bind throw RuntimeException.
        if (!"layout/dialog_social_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SocialLoginDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
