/*
 * Binds a captcha input screen whose scroll view root holds a close icon, a title, an input field,
 * a captcha image, a confirm button and a text view for changing the captcha, all exposed as
 * public fields together with the root. The constructor maps seven slots from the view tree and
 * calls invalidateAll to set dirtyFlags to 1 and request a rebind. The layout has no variables,
 * includes or observed fields, so a rebind only resets dirtyFlags to 0.
 */
package com.zhihu.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentInputCaptchaBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the six ids to slots 1 to 6 in the order their views are listed; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHTextView btnChangeCaptcha;
    public final ZHImageView btnClose;
    public final ProgressButton btnConfirm;
    public final ZHImageView captchaImage;
    /**
     * -1 marks the binding pending from construction; the constructor's invalidateAll then sets it
     * to 1.
     */
    private long dirtyFlags = -1;
    public final DrawableClickEditText inputCaptcha;
    public final ZHScrollView rootLayout;
    public final ZHTextView textTitle;

    static {
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.text_title, 2);
        sViewsWithIds.put(R.id.input_captcha, 3);
        sViewsWithIds.put(R.id.captcha_image, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
        sViewsWithIds.put(R.id.btn_change_captcha, 6);
    }

    public FragmentInputCaptchaBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Seven slots: the scroll view root plus six views with ids.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.btnChangeCaptcha = (ZHTextView) bindings[6];
        this.btnClose = (ZHImageView) bindings[1];
        this.btnConfirm = (ProgressButton) bindings[5];
        this.captchaImage = (ZHImageView) bindings[4];
        this.inputCaptcha = (DrawableClickEditText) bindings[3];
        this.rootLayout = (ZHScrollView) bindings[0];
        // The root's marker tag is cleared after it is mapped to slot 0, before setRootTag ties
        // the view to this binding.
        this.rootLayout.setTag(null);
        this.textTitle = (ZHTextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the lock shared by hasPendingBindings and executeBindings, so no other
            // thread sees a partial update.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass has run, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field ids were reserved, so every change report returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // With no bound values in the layout, clearing the flags is the whole pass.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentInputCaptchaBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; anything else throws a RuntimeException naming
        // the tag.
        if ("layout/fragment_input_captcha_0".equals(view.getTag())) {
            return new FragmentInputCaptchaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
