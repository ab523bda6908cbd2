/*
 * Binds a login dialog: username and password inputs, the password's text-input layout, four
 * buttons, and an included captcha-image layout that has its own binding. The included binding is
 * the only child: the constructor registers it with setContainedBinding, and invalidateAll dirties
 * both bindings. hasPendingBindings asks both, and executeBindings clears this binding's flags
 * before running the child's. A change the child reports with property id 0 sets flag value 1
 * here, so the pending rebind shows on this binding.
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
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextInputLayout;
import com.zhihu.android.lite.R;

public class DialogLoginBinding extends ViewDataBinding {

    public final ZHButton btnCannotLogin;

    public final ProgressButton btnConfirm;

    public final ZHButton btnRegister;

    public final ZHButton btnSocialLogin;

    /**
     * Child binding for the included captcha layout; its own captchaImageInput field holds that
     * layout's input view.
     */
    public final LayoutCaptchaImageBinding layoutCaptchaImage;

    public final ZHTextInputLayout layoutPassword;
    /**
     * Flag value 1 marks a change reported by the captcha binding and value 2 a full invalidate; 0
     * means nothing is pending.
     */
    private long mDirtyFlags;

    private final ZHLinearLayout rootLayout;

    public final DrawableClickEditText password;

    public final ZHInlineAutoCompleteTextView username;

    /**
     * Sized to the 9 binding slots this layout uses, the same count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);

    private static final SparseIntArray sViewsWithIds;

    static {
        // the captcha image layout is included at binding index 1 under the root
        sIncludes.setIncludes(0, new String[]{"layout_captcha_image"}, new int[]{1}, new int[]{R.layout.layout_captcha_image});
        // Slots 2 to 8 are for plain views; slot 0 is the root and slot 1 the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.username, 2);
        sViewsWithIds.put(R.id.layout_password, 3);
        sViewsWithIds.put(R.id.password, 4);
        sViewsWithIds.put(R.id.btn_register, 5);
        sViewsWithIds.put(R.id.btn_cannot_login, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
        sViewsWithIds.put(R.id.btn_social_login, 8);
    }

    public DialogLoginBinding(DataBindingComponent bindingComponent, View view) {
        // The 1 is the local observable field count; field 0 is the captcha binding, which
        // onFieldChange routes on.
        super(bindingComponent, view, 1);
        this.mDirtyFlags = -1;
        Object[] bind = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.btnCannotLogin = (ZHButton) bind[6];
        this.btnConfirm = (ProgressButton) bind[7];
        this.btnRegister = (ZHButton) bind[5];
        this.btnSocialLogin = (ZHButton) bind[8];
        // The include slot holds the child binding object rather than a view, hence the cast to
        // LayoutCaptchaImageBinding.
        this.layoutCaptchaImage = (LayoutCaptchaImageBinding) bind[1];
        // Makes this binding the child's container, so a rebind the child requests is passed up to
        // this binding.
        setContainedBinding(this.layoutCaptchaImage);
        this.layoutPassword = (ZHTextInputLayout) bind[3];
        this.rootLayout = (ZHLinearLayout) bind[0];
        this.rootLayout.setTag(null);
        this.password = (DrawableClickEditText) bind[4];
        this.username = (ZHInlineAutoCompleteTextView) bind[2];
        setRootTag(view);
        invalidateAll();
    }

    public static DialogLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/dialog_login_0".equals(view.getTag())) {
            return new DialogLoginBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    private boolean onChangeLayoutCaptchaImage(LayoutCaptchaImageBinding layoutCaptchaImageBinding, int i) {
        // Any property id other than 0 is ignored and returns false, meaning no rebind is needed.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // OR keeps any value already set; e.g. flags of 2 from invalidateAll become 3, and
            // executeBindings later resets them to 0.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Only field id 0 exists here; any other id returns false.
        switch (i) {
            case 0:
                return onChangeLayoutCaptchaImage((LayoutCaptchaImageBinding) obj, i2);
            default:
                return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so the child's pending bindings execute as part of
        // this same pass.
        executeBindingsOn(this.layoutCaptchaImage);
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 rather than 1, since 1 is left for captcha changes.
            this.mDirtyFlags = 2;
        }
        // Invalidates the child too, so its views are rebound in the next pass.
        this.layoutCaptchaImage.invalidateAll();
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked outside the lock; a clean parent still reports pending work while the
        // captcha binding has some.
        if (this.layoutCaptchaImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
