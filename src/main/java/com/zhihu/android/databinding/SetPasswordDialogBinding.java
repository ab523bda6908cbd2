/*
 * Binds the views of the set-password dialog: two password edit texts and a confirm progress
 * button inside a linear root. The dialog has no included layouts and no observable fields, so
 * only one dirty bit exists. invalidateAll sets that bit, executeBindings clears it and
 * hasPendingBindings reads it, all under this object's lock.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.R;

public class SetPasswordDialogBinding extends ViewDataBinding {


    public final ProgressButton btnConfirm;

    private final ZHLinearLayout rootLayout;

    public final ZHEditText password1;
    public final ZHEditText password2;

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
            // 0x1 is the only bit this binding uses; requestRebind schedules a pass that just
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so the switch has no cases and every change is reported
        // as unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass resets the flags under the lock; there are no expressions or child bindings to
        // run afterward.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public SetPasswordDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observable fields, since no included layout or variable is watched.
        super(bindingComponent, root, 0);
        // Four slots: 0 the root, 1 and 2 the two password inputs, 3 the confirm button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnConfirm = (ProgressButton) bindings[3];
        this.rootLayout = (ZHLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.password1 = (ZHEditText) bindings[1];
        this.password2 = (ZHEditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts; mapBindings then only resolves the id
        // views below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.password_1_input, 1);
        sViewsWithIds.put(R.id.password_2_input, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }

    public static SetPasswordDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's name can be bound; any other tag, or none, throws.
        if (!"layout/dialog_set_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SetPasswordDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
