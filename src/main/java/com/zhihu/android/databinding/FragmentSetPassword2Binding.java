/*
 * Binds a layout with two password inputs and a set-password button to public fields; it has no
 * bound variables. The constructor maps the views, moves the root from its layout tag to this
 * binding and marks the binding dirty. A rebind has nothing to apply and only clears the flag.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHLinearLayout;

import com.zhihu.android.lite.R;

/**
 * Binding of the fragment_set_password2 layout (the new-password entry); it binds no variables.
 */
public class FragmentSetPassword2Binding extends ViewDataBinding {

    /**
     * No included layouts are passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives password1_input, password2_input and btn_set_password slots 1 to 3; the root is slot
     * 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHLinearLayout rootLayout;
    public final DrawableClickEditText password1Input;
    public final DrawableClickEditText password2Input;
    public final ProgressButton btnSetPassword;
    /**
     * -1 means pending from the start; 0 means nothing left to bind.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.password1_input, 1);
        sViewsWithIds.put(R.id.password2_input, 2);
        sViewsWithIds.put(R.id.btn_set_password, 3);
    }

    public FragmentSetPassword2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        // Clears the layout tag bind matched on, now that this binding owns the view.
        this.rootLayout.setTag(null);
        this.password1Input = (DrawableClickEditText) bindings[1];
        this.password2Input = (DrawableClickEditText) bindings[2];
        this.btnSetPassword = (ProgressButton) bindings[3];
        // Attaches this binding to the root so it can be looked up from the view.
        setRootTag(root);
        // Marks the binding dirty and requests one pass.
        invalidateAll();
    }

    public static FragmentSetPassword2Binding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this exact tag, including a root already bound here, makes bind throw
        // with the tag it found.
        if ("layout/fragment_set_password2_0".equals(view.getTag())) {
            return new FragmentSetPassword2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit in use.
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
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag under the lock so hasPendingBindings sees a consistent value.
            mDirtyFlags = 0;
        }
    }
}
