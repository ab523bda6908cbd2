/*
 * Binds the views of the account-revision dialog: a subtitle, a username field in a text-input
 * layout, a next-step button, an email-change button and two included captcha layouts. The
 * constructor builds an eight-slot view array, casts each slot to its widget type, wires the child
 * bindings and invalidates everything. The mDirtyFlags bits are shared by the methods under this
 * object's lock: 0x1 for the image captcha, 0x2 for the code captcha and 0x4 for a full
 * invalidate. executeBindings clears them and hands work to the child bindings.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.app.ui.widget.ZHInlineAutoCompleteTextView;
import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextInputLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class ReviseAccountDialogBinding extends ViewDataBinding {

    public final ZHButton btnEmailChange;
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
        // The 0x4 bit plus invalidating both children makes sure the next pass refreshes every
        // part of the dialog.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        captchaImageBinding.invalidateAll();
        captchaCodeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Translates the library's local field index into the matching captcha handler; unknown
        // indexes are treated as no change.
        switch (localFieldId) {
            case 0 :
                return onCaptchaImageChanged((LayoutCaptchaImageBinding) object, fieldId);
            case 1 :
                return onCaptchaCodeChanged((LayoutCaptchaCodeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onCaptchaImageChanged(LayoutCaptchaImageBinding CaptchaImage, int fieldId) {
        // A change with field id 0, meaning all properties, marks bit 0x1; any other field id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCaptchaCodeChanged(LayoutCaptchaCodeBinding CaptchaCode, int fieldId) {
        // Same handling for the code captcha with bit 0x2.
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
        // The flags are taken and reset atomically, so work requested during this pass schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Forwards to the image captcha and then the code captcha, which run their own pending
        // bindings.
        executeBindingsOn(captchaImageBinding);
        executeBindingsOn(captchaCodeBinding);
    }

    public ReviseAccountDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable local fields are reserved, one per included captcha.
        super(bindingComponent, root, 2);
        // Eight slots: 0 root, 1 image captcha, 2 code captcha, 3 to 7 subtitle, text-input
        // layout, username, next-step button and email-change button.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnEmailChange = (ZHButton) bindings[7];
        this.btnNextStep = (ProgressButton) bindings[6];
        this.captchaCodeBinding = (LayoutCaptchaCodeBinding) bindings[2];
        setContainedBinding(captchaCodeBinding);
        this.captchaImageBinding = (LayoutCaptchaImageBinding) bindings[1];
        setContainedBinding(captchaImageBinding);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        // Removes the root's layout tag after it has served the mapping step.
        this.rootLayout.setTag(null);
        this.subtitle = (ZHTextView) bindings[3];
        this.username = (ZHInlineAutoCompleteTextView) bindings[5];
        this.usernameTextLayout = (ZHTextInputLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * All bits start set, so the binding is dirty from construction on.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The includes live directly under the root in slot 0; image captcha goes to slot 1 and
        // code captcha to slot 2.
        sIncludes.setIncludes(0, new String[] {"layout_captcha_image", "layout_captcha_code"}, new int[] {1, 2}, new int[] {R.layout.layout_captcha_image, R.layout.layout_captcha_code});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.username_text_layout, 4);
        sViewsWithIds.put(R.id.username, 5);
        sViewsWithIds.put(R.id.btn_next_step, 6);
        // btn_email_change takes the last slot, 7, which this dialog adds beyond the reset-verify
        // layout's slots.
        sViewsWithIds.put(R.id.btn_email_change, 7);
    }

    public static ReviseAccountDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the actual tag when the view was not inflated from this
        // layout.
        if (!"layout/dialog_revise_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReviseAccountDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
