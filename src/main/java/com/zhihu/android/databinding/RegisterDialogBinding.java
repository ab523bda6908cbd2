/*
 * Binds the views of the registration dialog: a form with username, password, full-name and
 * feedback controls, a separate success panel with two images and a text, and two included captcha
 * layouts. The constructor maps the view tree into 14 indexed slots, stores each view, attaches
 * the child bindings and invalidates everything so a first pass is scheduled. mDirtyFlags holds
 * one bit per captcha child plus an invalidate-all bit, guarded by this object's lock.
 * onFieldChange sets the bits, executeBindings clears them and forwards to the children, and
 * hasPendingBindings combines them with the children's own state.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.app.ui.widget.ZHInlineAutoCompleteTextView;
import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextInputLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RegisterDialogBinding extends ViewDataBinding {

    public final ProgressButton btnNextStep;
    public final LayoutCaptchaCodeBinding captchaCodeBinding;
    public final LayoutCaptchaImageBinding captchaImageBinding;

    private final ZHFrameLayout rootLayout;

    public final ZHButton codeFeedback;
    public final ZHEditText fullname;
    public final ZHImageView imageCircle;
    public final ZHImageView imageFinished;
    public final ZHLinearLayout layoutRegisterForm;
    public final ZHRelativeLayout layoutRegisterSuccess;
    public final DrawableClickEditText password;
    public final ZHTextView textRegisterSuccess;
    public final ZHInlineAutoCompleteTextView username;
    public final ZHTextInputLayout usernameTextLayout;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (captchaImageBinding.hasPendingBindings()) {
            return true;
        }
        if (captchaCodeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits with 0x4 instead of ORing them in, which drops any per-child bits;
            // the children are invalidated directly right after, so their updates still happen.
            mDirtyFlags = 0x4L;
        }
        captchaImageBinding.invalidateAll();
        captchaCodeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field: 0 means the image captcha changed and 1 means the code
        // captcha changed. Other ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onCaptchaImageChanged((LayoutCaptchaImageBinding) object, fieldId);
            case 1 :
                return onCaptchaCodeChanged((LayoutCaptchaCodeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onCaptchaImageChanged(LayoutCaptchaImageBinding CaptchaImage, int fieldId) {
        // Only field id 0, which stands for all properties, sets bit 0x1; the true result tells
        // the library to request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCaptchaCodeChanged(LayoutCaptchaCodeBinding CaptchaCode, int fieldId) {
        // Mirrors the image handler but uses bit 0x2, so the two children never share a bit.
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
        // Snapshot and reset share one lock, so bits set by another thread during the child passes
        // survive for the following pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The image captcha runs first, then the code captcha, matching their order in the form.
        executeBindingsOn(captchaImageBinding);
        executeBindingsOn(captchaCodeBinding);
    }

    public RegisterDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // 14 slots: 0 the root frame, 1 the register form, 2 and 3 the captcha includes, 4 to 13
        // the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnNextStep = (ProgressButton) bindings[9];
        this.captchaCodeBinding = (LayoutCaptchaCodeBinding) bindings[3];
        setContainedBinding(captchaCodeBinding);
        this.captchaImageBinding = (LayoutCaptchaImageBinding) bindings[2];
        setContainedBinding(captchaImageBinding);
        this.codeFeedback = (ZHButton) bindings[8];
        this.fullname = (ZHEditText) bindings[7];
        this.imageCircle = (ZHImageView) bindings[11];
        this.imageFinished = (ZHImageView) bindings[12];
        this.layoutRegisterForm = (ZHLinearLayout) bindings[1];
        // The form is cleared of its tag as well because it is the parent that holds the includes,
        // not just the root.
        this.layoutRegisterForm.setTag(null);
        this.layoutRegisterSuccess = (ZHRelativeLayout) bindings[10];
        this.rootLayout = (ZHFrameLayout) bindings[0];
        // Clears the layout tag that bind checked on the root.
        this.rootLayout.setTag(null);
        this.password = (DrawableClickEditText) bindings[6];
        this.textRegisterSuccess = (ZHTextView) bindings[13];
        this.username = (ZHInlineAutoCompleteTextView) bindings[5];
        this.usernameTextLayout = (ZHTextInputLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every bit is set at construction, so hasPendingBindings is true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Includes are declared under slot 1, the form layout, not under the root; the image
        // captcha goes to slot 2 and the code captcha to slot 3.
        sIncludes.setIncludes(1, new String[] {"layout_captcha_image", "layout_captcha_code"}, new int[] {2, 3}, new int[] {R.layout.layout_captcha_image, R.layout.layout_captcha_code});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads; for example, username_text_layout is
        // slot 4 and is cast to ZHTextInputLayout.
        sViewsWithIds.put(R.id.username_text_layout, 4);
        sViewsWithIds.put(R.id.username, 5);
        sViewsWithIds.put(R.id.password, 6);
        sViewsWithIds.put(R.id.fullname, 7);
        sViewsWithIds.put(R.id.code_feedback, 8);
        sViewsWithIds.put(R.id.btn_next_step, 9);
        sViewsWithIds.put(R.id.layout_register_success, 10);
        sViewsWithIds.put(R.id.image_circle, 11);
        sViewsWithIds.put(R.id.image_finished, 12);
        sViewsWithIds.put(R.id.text_register_success, 13);
    }

    public static RegisterDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag string, including a missing tag,
        // with a RuntimeException.
        if (!"layout/dialog_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
