/*
 * Binds a dialog layout holding two reset-password buttons, one for phone and one for email, to
 * public fields resolved in the constructor. The static id table, the slot count passed to
 * mapBindings and the casts must all agree. invalidateAll, hasPendingBindings and executeBindings
 * only track a dirty flag, as nothing in the layout is data-bound.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.R;

public class DialogForgotPasswordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Phone is registered before email, so phone takes slot 1 and email slot 2, the reverse of the
     * field order below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHButton btnResetPasswordByEmail;

    public final ZHButton btnResetPasswordByPhone;
    private long mDirtyFlags;

    private final ZHLinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.btn_reset_password_by_phone, 1);
        sViewsWithIds.put(R.id.btn_reset_password_by_email, 2);
    }

    public DialogForgotPasswordBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Size 3: the root at slot 0 plus the two buttons.
        Object[] bind = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        // Email is read from slot 2 and phone from slot 1 to match the table; swapping the indices
        // would hand each field the other button.
        this.btnResetPasswordByEmail = (ZHButton) bind[2];
        this.btnResetPasswordByPhone = (ZHButton) bind[1];
        this.rootLayout = (ZHLinearLayout) bind[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static DialogForgotPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, null included, throws with that tag in the message.
        if ("layout/dialog_forgot_password_0".equals(view.getTag())) {
            return new DialogForgotPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no view properties are set here.
            this.mDirtyFlags = 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the same lock that writes the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id, as the layout declares none.
        return false;
    }
}
