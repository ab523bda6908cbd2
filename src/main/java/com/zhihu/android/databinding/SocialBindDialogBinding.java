/*
 * Binds the views of the social-account binding dialog: an info text, two action buttons and one
 * included user-info layout with its own child binding. The constructor maps five slots, stores
 * the views, attaches the child binding and invalidates all. mDirtyFlags, guarded by this object's
 * lock, uses 0x1 for a change in the user-info child and 0x2 for a full invalidate. onFieldChange,
 * executeBindings and hasPendingBindings coordinate through those bits.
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

public class SocialBindDialogBinding extends ViewDataBinding {

    public final ZHTextView bindInfoView;
    public final ZHButton btnBindAndLogin;
    public final ZHButton btnNoBindAndCreate;
    public final DialogUserinfoLayoutBinding userinfoLayout;

    private final ZHLinearLayout rootLayout;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userinfoLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 sits above the child's 0x1 bit and marks a full refresh; the child is
            // invalidated too so its own views rebind.
            mDirtyFlags = 0x2L;
        }
        userinfoLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0, the user-info child, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onUserinfoChanged((DialogUserinfoLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onUserinfoChanged(DialogUserinfoLayoutBinding Userinfo, int fieldId) {
        // Marks bit 0x1 only when the child reports field id 0, which covers all of its
        // properties.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together under the lock keeps concurrent marks for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The included layout is the only thing with bindings, so the pass just runs its pending
        // work.
        executeBindingsOn(userinfoLayout);
    }

    public SocialBindDialogBinding(DataBindingComponent bindingComponent, View root) {
        // One local observable field: the user-info child at localFieldId 0.
        super(bindingComponent, root, 1);
        // Five slots: 0 root, 1 the included user-info layout, 2 the info text, 3 and 4 the two
        // buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bindInfoView = (ZHTextView) bindings[2];
        this.btnBindAndLogin = (ZHButton) bindings[3];
        this.btnNoBindAndCreate = (ZHButton) bindings[4];
        this.userinfoLayout = (DialogUserinfoLayoutBinding) bindings[1];
        setContainedBinding(userinfoLayout);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The single include sits under the root in slot 0 and is placed in slot 1.
        sIncludes.setIncludes(0, new String[] {"dialog_userinfo_layout"}, new int[] {1}, new int[] {R.layout.dialog_userinfo_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bind_info_view, 2);
        sViewsWithIds.put(R.id.btn_bind_and_login, 3);
        sViewsWithIds.put(R.id.btn_nobind_and_create, 4);
    }

    public static SocialBindDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag names this layout, so a binding is never built over another
        // tree.
        if (!"layout/dialog_social_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SocialBindDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
