/*
 * Exposes the reset-password and use-digits-login buttons of a dialog layout as fields, which
 * mapBindings finds once through a two-entry id table. bind accepts only a root tagged with this
 * layout. The constructor then marks the binding dirty and schedules a rebind, and executeBindings
 * just clears the flag because the layout binds no data.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.R;

public class DialogCannotLoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root, so the button ids take slots 1 and 2; the constructor's array size of 3
     * depends on this.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHButton btnResetPassword;

    public final ZHButton btnUseDigitsLogin;
    /**
     * 0 means clean; invalidateAll sets it to 1 and executeBindings resets it, each under this
     * object's lock.
     */
    private long mDirtyFlags;

    private final ZHLinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.btn_reset_password, 1);
        sViewsWithIds.put(R.id.btn_use_digits_login, 2);
    }

    public DialogCannotLoginBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Starts with every bit set, but invalidateAll at the end of the constructor replaces this
        // with 1.
        this.mDirtyFlags = -1;
        Object[] bind = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.btnResetPassword = (ZHButton) bind[1];
        this.btnUseDigitsLogin = (ZHButton) bind[2];
        // Kept private: callers reach the buttons through the public fields, and the root only
        // needs its tag cleared here.
        this.rootLayout = (ZHLinearLayout) bind[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(view);
        invalidateAll();
    }

    public static DialogCannotLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // equals is called on the constant, so a view with no tag fails the check and throws
        // RuntimeException rather than NullPointerException.
        if ("layout/dialog_cannot_login_0".equals(view.getTag())) {
            return new DialogCannotLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Always false, since no observable is ever registered.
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
            this.mDirtyFlags = 1;
        }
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
        // No variables exist in this layout; the false return tells the caller the id was not
        // used.
        return false;
    }
}
