/*
 * Binds the views of the reset-verification dialog: a subtitle, a username field inside a
 * text-input layout, a next-step button and two included captcha layouts. The constructor maps the
 * tree into seven slots, stores the views, links the child bindings and invalidates all, which
 * schedules the first executeBindings. The captcha code layout comes before the image layout here,
 * and invalidateAll, hasPendingBindings and executeBindings visit the children in that order. The
 * onFieldChange dispatch still keys on localFieldId rather than slot position. mDirtyFlags,
 * guarded by this object's lock, is the state those methods share.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.app.ui.widget.ZHInlineAutoCompleteTextView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextInputLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class ResetVerifyDialogBinding extends ViewDataBinding {

    public final ProgressButton btnNextStep;
    public final LayoutCaptchaCodeBinding captchaCodeBinding;
    public final LayoutCaptchaImageBinding captchaImageBinding;

    private final ZHLinearLayout rootLayout;

    public final ZHTextView subtitle;
    public final ZHInlineAutoCompleteTextView username;
    public final ZHTextInputLayout usernameTextLayout;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (captchaCodeBinding.hasPendingBindings()) {
            return true;
        }
        if (captchaImageBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the 0x4 invalidate bit; the per-child bits 0x1 and 0x2 are left for
            // onFieldChange.
            mDirtyFlags = 0x4L;
        }
        captchaCodeBinding.invalidateAll();
        captchaImageBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The dispatch is independent of the array positions: localFieldId 0 is the image captcha
        // even though that include sits in slot 2, and 1 is the code captcha in slot 1.
        switch (localFieldId) {
            case 0 :
                return onCaptchaImageChanged((LayoutCaptchaImageBinding) object, fieldId);
            case 1 :
                return onCaptchaCodeChanged((LayoutCaptchaCodeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onCaptchaImageChanged(LayoutCaptchaImageBinding CaptchaImage, int fieldId) {
        // Field id 0 covers all properties of the child; only then is bit 0x1 set and true
        // returned to trigger a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCaptchaCodeChanged(LayoutCaptchaCodeBinding CaptchaCode, int fieldId) {
        // Sets bit 0x2 under the same lock when the code captcha reports field id 0.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked block keeps concurrent onFieldChange calls from being
        // wiped by a late reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the included layouts have bindings to run; the code captcha is executed before the
        // image captcha.
        executeBindingsOn(captchaCodeBinding);
        executeBindingsOn(captchaImageBinding);
    }

    public ResetVerifyDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Two local observable fields, one per captcha child.
        super(bindingComponent, root, 2);
        // Seven slots: 0 root, 1 code captcha, 2 image captcha, 3 to 6 the id views in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnNextStep = (ProgressButton) bindings[6];
        this.captchaCodeBinding = (LayoutCaptchaCodeBinding) bindings[1];
        setContainedBinding(captchaCodeBinding);
        this.captchaImageBinding = (LayoutCaptchaImageBinding) bindings[2];
        setContainedBinding(captchaImageBinding);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        // Drops the layout tag on the root once mapping has read it.
        this.rootLayout.setTag(null);
        this.subtitle = (ZHTextView) bindings[3];
        this.username = (ZHInlineAutoCompleteTextView) bindings[5];
        this.usernameTextLayout = (ZHTextInputLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Initial value -1 has all bits on, so the binding starts dirty.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Unlike the sibling dialogs, the code captcha is named first here, so it takes slot 1 and
        // the image captcha slot 2.
        sIncludes.setIncludes(0, new String[] {"layout_captcha_code", "layout_captcha_image"}, new int[] {1, 2}, new int[] {R.layout.layout_captcha_code, R.layout.layout_captcha_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.username_text_layout, 4);
        sViewsWithIds.put(R.id.username, 5);
        sViewsWithIds.put(R.id.btn_next_step, 6);
    }

    public static ResetVerifyDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without exactly this layout's tag makes bind throw rather than build a binding
        // over the wrong tree.
        if (!"layout/dialog_reset_verify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResetVerifyDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
