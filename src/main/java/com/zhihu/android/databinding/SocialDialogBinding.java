/*
 * Binds the views of the social login chooser dialog: a social-login row with three text views, a
 * register button and an account login-or-register button. The dialog has no includes or
 * observable fields; a single dirty bit in mDirtyFlags, guarded by this object's lock, is all the
 * shared state. invalidateAll sets the bit, and executeBindings clears it without any view
 * updates.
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

public class SocialDialogBinding extends ViewDataBinding {

    public final ZHButton btnAccountLoginOrRegister;
    public final ZHButton btnRegister;
    public final ZHTextView loginQq;
    public final ZHTextView loginWechat;
    public final ZHTextView loginWeibo;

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
            // Sets the single 0x1 bit and schedules a pass, which only clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reset under the lock; there are no expressions to evaluate afterward.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public SocialDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 root, 1 the social row, 2 to 4 the three login text views, 5 the register
        // button, 6 the account button.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnAccountLoginOrRegister = (ZHButton) bindings[6];
        this.btnRegister = (ZHButton) bindings[5];
        this.loginQq = (ZHTextView) bindings[4];
        // Slot order follows sViewsWithIds, not field order: loginWechat is slot 2 while loginQq
        // is slot 4.
        this.loginWechat = (ZHTextView) bindings[2];
        this.loginWeibo = (ZHTextView) bindings[3];
        this.rootLayout = (ZHLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.socialLayout = (ZHLinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so there is nothing to map beyond the root and the id views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.social_layout, 1);
        sViewsWithIds.put(R.id.login_wechat, 2);
        sViewsWithIds.put(R.id.login_weibo, 3);
        sViewsWithIds.put(R.id.login_qq, 4);
        sViewsWithIds.put(R.id.btn_register, 5);
        sViewsWithIds.put(R.id.btn_account_login_or_register, 6);
    }

    public static SocialDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view not tagged with this layout's name, including an untagged one.
        if (!"layout/dialog_social_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SocialDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
