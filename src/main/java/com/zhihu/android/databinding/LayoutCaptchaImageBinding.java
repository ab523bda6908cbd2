/*
 * Binds a small captcha-image layout whose root is a public text-input layout wrapping one input
 * view. DialogLoginBinding includes it as a child binding: the parent calls its invalidateAll and
 * hasPendingBindings and runs its bindings through executeBindingsOn. Its own cycle only toggles a
 * dirty flag.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.base.widget.ZHTextInputLayout;
import com.zhihu.android.lite.R;

public class LayoutCaptchaImageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final DrawableClickEditText captchaImageInput;
    /**
     * 1 after invalidateAll and 0 after executeBindings; the login binding sees it through
     * hasPendingBindings.
     */
    private long mDirtyFlags;

    public final ZHTextInputLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.captcha_image_input_view, 1);
    }

    public LayoutCaptchaImageBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root input layout at 0 and the input view at 1.
        Object[] bind = mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.captchaImageInput = (DrawableClickEditText) bind[1];
        this.rootLayout = (ZHTextInputLayout) bind[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static LayoutCaptchaImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag throws, naming the tag it found.
        if ("layout/layout_captcha_image_0".equals(view.getTag())) {
            return new LayoutCaptchaImageBinding(bindingComponent, view);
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
            // When included in the login dialog, this runs from the parent's executeBindings
            // through executeBindingsOn.
            this.mDirtyFlags = 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The login binding's invalidateAll calls this, so both bindings become dirty together.
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Stays pending until the next executeBindings resets the flag.
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }
}
