/*
 * Binds the views of a layout with a scroll view, a tips text, phone and email inputs, two texts
 * and a confirm button to public fields; it has no bound variables. Construction maps the tree
 * once, moves the root from its layout tag to this binding, and marks the binding dirty. Since
 * nothing is bound, a rebind only resets the dirty flag.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHTextView;

import com.zhihu.android.lite.R;

/**
 * Binding of the fragment_revise_account layout (the change of the phone or email of the account); it binds no variables.
 */
public class FragmentReviseAccountBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot, from 1 for scroll_view to 7 for btn_confirm. The root takes
     * slot 0 through its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHLinearLayout rootLayout;
    public final ZHScrollView scrollView;
    public final ZHTextView updateTips;
    public final GlobalPhoneEditText updatePhone;
    public final DrawableClickEditText updateEmail;
    public final ZHTextView activeEmail;
    public final ZHTextView reviseRegisterEmail;
    public final ProgressButton btnConfirm;
    /**
     * -1 has every bit set, so the binding reports pending work from the start. executeBindings
     * brings it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.update_tips, 2);
        sViewsWithIds.put(R.id.update_phone, 3);
        sViewsWithIds.put(R.id.update_email, 4);
        sViewsWithIds.put(R.id.active_email, 5);
        sViewsWithIds.put(R.id.revise_register_email, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
    }

    public FragmentReviseAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root and seven views with ids. A view added to sViewsWithIds at slot 8
        // would need this count raised to 9.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        // Drops the layout tag that bind matched on, so the same root is not taken for an unbound
        // layout later.
        this.rootLayout.setTag(null);
        this.scrollView = (ZHScrollView) bindings[1];
        this.updateTips = (ZHTextView) bindings[2];
        this.updatePhone = (GlobalPhoneEditText) bindings[3];
        this.updateEmail = (DrawableClickEditText) bindings[4];
        this.activeEmail = (ZHTextView) bindings[5];
        this.reviseRegisterEmail = (ZHTextView) bindings[6];
        // The casts must match the view classes in the layout; a mismatch throws
        // ClassCastException here during construction.
        this.btnConfirm = (ProgressButton) bindings[7];
        // Records this binding on the root view for later lookup from the view.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, which leads to one executeBindings call.
        invalidateAll();
    }

    public static FragmentReviseAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only the tag this layout's root carries. Any other view, or a root whose tag
        // this constructor already cleared, throws a RuntimeException naming the tag found.
        if ("layout/fragment_revise_account_0".equals(view.getTag())) {
            return new FragmentReviseAccountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes 1 under the lock; any nonzero value counts as pending.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist, so every one is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, under the lock that guards every read and write of it.
            mDirtyFlags = 0;
        }
    }
}
