/*
 * Holds direct references to the views of a permission dialog layout: an app logo, an app name, a
 * tip text, and accept and cancel buttons. The constructor resolves every view once through
 * mapBindings using the id-to-slot table, and bind admits only a root whose tag names this layout.
 * The layout has no variables or observed fields, so the rebind cycle moves no data. In that cycle
 * invalidateAll sets the flag, requestRebind schedules executeBindings, and executeBindings clears
 * the flag, which keeps hasPendingBindings accurate.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class DialogAuthCodePermissionBinding extends ViewDataBinding {

    public final ZHImageView authAppLogo;

    public final ZHTextView authCodeAppName;

    public final ProgressButton authCodeButtonAccept;

    public final ZHButton authCodeButtonCancel;

    public final ZHTextView authCodeTipContent;
    /**
     * Nonzero while a rebind is pending; it is read and written only inside synchronized blocks on
     * this binding.
     */
    private long mDirtyFlags;

    private final ZHLinearLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id in the layout to its slot in the array mapBindings returns; slot 0 is
     * taken by the root, which is why the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.auth_app_logo, 1);
        sViewsWithIds.put(R.id.auth_code_app_name, 2);
        sViewsWithIds.put(R.id.auth_code_tip_content, 3);
        sViewsWithIds.put(R.id.auth_code_button_accept, 4);
        sViewsWithIds.put(R.id.auth_code_button_cancel, 5);
    }

    public DialogAuthCodePermissionBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // The size 6 covers the root plus the five ids above; each field is then cast from its
        // id's slot, so a mismatched slot hands a field the wrong view or throws
        // ClassCastException.
        Object[] bind = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.authAppLogo = (ZHImageView) bind[1];
        this.authCodeAppName = (ZHTextView) bind[2];
        this.authCodeButtonAccept = (ProgressButton) bind[4];
        this.authCodeButtonCancel = (ZHButton) bind[5];
        this.authCodeTipContent = (ZHTextView) bind[3];
        this.rootLayout = (ZHLinearLayout) bind[0];
        // Clears the layout tag on the root once the mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Overwrites the -1 set above with 1, so a fresh binding reports pending work until its
        // first executeBindings.
        invalidateAll();
    }

    public static DialogAuthCodePermissionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws with that tag in the message instead of casting unrelated
        // views.
        if ("layout/dialog_auth_code_permission_0".equals(view.getTag())) {
            return new DialogAuthCodePermissionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The super call registers 0 observable fields, so no change ever needs a rebind.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a binding pass only marks the binding clean.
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
            // True from invalidateAll until executeBindings runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }
}
