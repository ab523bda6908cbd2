/*
 * Binds an unlock dialog whose root linear layout holds a spinner, a password field inside its
 * input layout, two buttons, and two included captcha layouts (image and code), and exposes each
 * as a public field. The constructor maps eight slots from the view tree, registers both included
 * bindings with this one, and ends with invalidateAll. Each included binding reports changes
 * through onFieldChange, which sets bit 1 for the image layout or bit 2 for the code layout.
 * executeBindings zeroes the flags and runs both included bindings, image first.
 */
package com.zhihu.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextInputLayout;
import com.zhihu.android.lite.R;

public class DialogUnlockSettingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    public final ProgressButton btnConfirm;
    public final ZHButton btnHaveQuestion;
    public final LayoutCaptchaCodeBinding captchaCodeLayout;
    public final LayoutCaptchaImageBinding captchaImageLayout;
    public final DrawableClickEditText password;
    public final ZHTextInputLayout passwordLayout;
    private final ZHLinearLayout rootLayout;
    public final Spinner unlockType;

    static {
        // Eight slots: 0 is the root, 1 and 2 are the image and code captcha layouts, and 3 to 7
        // are the spinner, password layout, password field and the two buttons.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_captcha_image", "layout_captcha_code"}, new int[]{1, 2}, new int[]{R.layout.layout_captcha_image, R.layout.layout_captcha_code});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unlock_type, 3);
        sViewsWithIds.put(R.id.password_layout, 4);
        sViewsWithIds.put(R.id.password, 5);
        sViewsWithIds.put(R.id.btn_have_question, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
    }

    public DialogUnlockSettingBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Two local field ids are reserved: 0 for the captcha image layout and 1 for the captcha
        // code layout.
        super(bindingComponent, view, 2);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.btnConfirm = (ProgressButton) bindings[7];
        this.btnHaveQuestion = (ZHButton) bindings[6];
        this.captchaCodeLayout = (LayoutCaptchaCodeBinding) bindings[2];
        // Registering each included binding makes it run its bindings as part of this binding's
        // pass and report its changes here.
        setContainedBinding(this.captchaCodeLayout);
        this.captchaImageLayout = (LayoutCaptchaImageBinding) bindings[1];
        setContainedBinding(this.captchaImageLayout);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.password = (DrawableClickEditText) bindings[5];
        this.passwordLayout = (ZHTextInputLayout) bindings[4];
        this.unlockType = (Spinner) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full invalidation uses bit 4, kept apart from the per-child bits 1 and 2.
            this.dirtyFlags = 4;
        }
        // Both included layouts are invalidated as well, so the next pass refreshes them and not
        // only this binding.
        this.captchaImageLayout.invalidateAll();
        this.captchaCodeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // hasPendingBindings is true if this binding's flags are nonzero or if either captcha
        // binding still has work.
        if (this.captchaImageLayout.hasPendingBindings() || this.captchaCodeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 or 1 is not one of this binding's observed fields and
        // returns false.
        switch (localFieldId) {
            case 0:
                return onCaptchaImageChanged((LayoutCaptchaImageBinding) object, fieldId);
            case 1:
                return onCaptchaCodeChanged((LayoutCaptchaCodeBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onCaptchaImageChanged(LayoutCaptchaImageBinding captchaImageLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Example: from 0, an image captcha change leaves the flags at 1; a later code captcha
            // change then makes them 1 | 2 = 3.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onCaptchaCodeChanged(LayoutCaptchaCodeBinding captchaCodeLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The snapshot and the reset share one lock, so a change flagged during the pass is
            // kept for the next one.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With no bound values of its own, the pass consists of the two included bindings' pending
        // work.
        executeBindingsOn(this.captchaImageLayout);
        executeBindingsOn(this.captchaCodeLayout);
    }

    public static DialogUnlockSettingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Construction goes ahead only when the root's tag names this layout; otherwise a
        // RuntimeException reports the tag that was found.
        if ("layout/dialog_unlock_setting_0".equals(view.getTag())) {
            return new DialogUnlockSettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
