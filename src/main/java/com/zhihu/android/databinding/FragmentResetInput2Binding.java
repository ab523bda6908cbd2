/*
 * Binds the views of a layout that holds a back button, phone and email inputs, an action button
 * and a switch text to public fields; it has no bound variables. The constructor maps the view
 * tree once, clears the root's layout tag, attaches this binding to the root and marks everything
 * dirty. executeBindings has nothing to push, so a rebind only clears the dirty flag.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.app.ui.widget.ZHInlineAutoCompleteTextView;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;

import com.zhihu.android.lite.R;

/**
 * Binding of the fragment_reset_input2 layout (the forgot-password account entry); it binds no variables.
 */
public class FragmentResetInput2Binding extends ViewDataBinding {

    /**
     * There are no included layouts, so null goes to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, which is found by
     * its layout tag rather than by an id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHLinearLayout rootLayout;
    public final ZHImageView btnBack;
    public final GlobalPhoneEditText phoneInputView;
    public final ZHInlineAutoCompleteTextView emailInputView;
    public final ProgressButton btnFunc;
    public final ZHTextView viewSwitch;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true even before invalidateAll
     * runs. Zero means nothing is pending.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.phone_input_view, 2);
        sViewsWithIds.put(R.id.email_input_view, 3);
        sViewsWithIds.put(R.id.btn_func, 4);
        sViewsWithIds.put(R.id.view_switch, 5);
    }

    public FragmentResetInput2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus five views with ids. The count must be one more than the
        // highest slot in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        // Clears the layout tag that bind checks, now that this binding has claimed the view.
        this.rootLayout.setTag(null);
        this.btnBack = (ZHImageView) bindings[1];
        this.phoneInputView = (GlobalPhoneEditText) bindings[2];
        this.emailInputView = (ZHInlineAutoCompleteTextView) bindings[3];
        this.btnFunc = (ProgressButton) bindings[4];
        this.viewSwitch = (ZHTextView) bindings[5];
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    public static FragmentResetInput2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's data-binding tag is accepted. Any other tag, or none,
        // throws with the tag found in the message. Calling bind again on a root bound here
        // throws, because the constructor cleared the tag.
        if ("layout/fragment_reset_input2_0".equals(view.getTag())) {
            return new FragmentResetInput2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending, and 1 is the only bit this binding uses.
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
        // There are no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the same lock that invalidateAll and hasPendingBindings
            // use, so a concurrent invalidate is seen whole or not at all.
            mDirtyFlags = 0;
        }
    }
}
