/*
 * Binds a captcha-code layout: a request button, a countdown view, and a code input inside its
 * text-input layout. All of these sit under a relative-layout root that, unlike most roots here,
 * is public. After bind has checked the root tag, the constructor fills the fields from
 * mapBindings slots and marks the binding dirty. executeBindings only clears that mark, since no
 * values are bound.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.CountDownView;
import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextInputLayout;
import com.zhihu.android.lite.R;

public class LayoutCaptchaCodeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Button at slot 1, countdown at 2, input layout at 3, input at 4; the constructor's casts
     * follow this order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHButton btnCaptchaCode;

    public final ZHEditText captchaCodeInput;

    public final ZHTextInputLayout captchaCodeTextLayout;

    public final CountDownView countDownView;
    private long mDirtyFlags;

    /**
     * Public, so callers can reach the root layout directly as well as its children.
     */
    public final ZHRelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.btn_captcha_code, 1);
        sViewsWithIds.put(R.id.countdown_view, 2);
        sViewsWithIds.put(R.id.captcha_code_text_layout, 3);
        sViewsWithIds.put(R.id.captcha_code_input_view, 4);
    }

    public LayoutCaptchaCodeBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Must be one more than the largest slot, here 4, so the array holds every mapped view.
        Object[] bind = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.btnCaptchaCode = (ZHButton) bind[1];
        this.captchaCodeInput = (ZHEditText) bind[4];
        this.captchaCodeTextLayout = (ZHTextInputLayout) bind[3];
        this.countDownView = (CountDownView) bind[2];
        this.rootLayout = (ZHRelativeLayout) bind[0];
        // Clears the root's layout tag once the mapping no longer needs it.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the flag to 1 and asks for a rebind; the -1 written above never survives the
        // constructor.
        invalidateAll();
    }

    public static LayoutCaptchaCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws rather than being cast.
        if ("layout/layout_captcha_code_0".equals(view.getTag())) {
            return new LayoutCaptchaCodeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed, so field changes never dirty this binding.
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
            // Any nonzero value means pending, so 1 is enough here.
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
        // The layout has no variables; false tells the caller none was set.
        return false;
    }
}
