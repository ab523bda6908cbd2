/*
 * Binds a layout with a back text, a phone input and a confirm button to public fields; it has no
 * bound variables. The constructor maps the tree once, moves the root from its layout tag to this
 * binding and marks the binding dirty. executeBindings only resets that flag because nothing is
 * bound.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;

import com.zhihu.android.lite.R;

/**
 * Binding of the fragment_social_bind_phone layout (the phone entry of a social sign-up); it binds no variables.
 */
public class FragmentSocialBindPhoneBinding extends ViewDataBinding {

    /**
     * No included layouts, so null goes to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives text_back, phone_input_view and btn_confirm slots 1 to 3, with the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHLinearLayout rootLayout;
    public final ZHTextView textBack;
    public final GlobalPhoneEditText phoneInputView;
    public final ProgressButton btnConfirm;
    /**
     * Starts at -1, so pending work is reported before the first pass.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.text_back, 1);
        sViewsWithIds.put(R.id.phone_input_view, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }

    public FragmentSocialBindPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and three views with ids. The count must stay one above the highest
        // slot.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        // Clears the layout tag bind matched on.
        this.rootLayout.setTag(null);
        this.textBack = (ZHTextView) bindings[1];
        this.phoneInputView = (GlobalPhoneEditText) bindings[2];
        this.btnConfirm = (ProgressButton) bindings[3];
        // Stores this binding on the root view.
        setRootTag(root);
        // Sets the flag and requests one rebind pass.
        invalidateAll();
    }

    public static FragmentSocialBindPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag throws, and so does a second bind on a root this constructor already
        // cleared.
        if ("layout/fragment_social_bind_phone_0".equals(view.getTag())) {
            return new FragmentSocialBindPhoneBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the single dirty bit this binding uses.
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
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag under the lock shared with invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
}
