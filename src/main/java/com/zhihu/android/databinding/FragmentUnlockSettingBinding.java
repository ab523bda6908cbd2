/*
 * Binds a fragment layout under a relative-layout root: two text views for tips and account, a
 * password field and its input layout, a captcha-image input and its layout, a send button and a
 * more-channels text view. mapBindings locates each view once from the id table, and the
 * constructor casts it from its slot. The class holds no model and observes nothing, so its rebind
 * cycle only sets and clears a dirty flag.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.ZHInlineAutoCompleteTextView;
import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextInputLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentUnlockSettingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots 1 to 8 in the order listed; slot 0 is taken by the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHButton btnSend;

    public final DrawableClickEditText captchaImageInput;

    public final ZHTextInputLayout captchaImageTextLayout;
    /**
     * Only ever holds -1, 1 or 0, and every write happens under the object lock.
     */
    private long mDirtyFlags;

    public final ZHTextView moreVerifyChannel;

    public final ZHInlineAutoCompleteTextView password;

    public final ZHTextInputLayout passwordLayout;

    private final ZHRelativeLayout rootLayout;

    public final ZHTextView verifyAccount;

    public final ZHTextView verifyTips;

    static {
        sViewsWithIds.put(R.id.verify_tips, 1);
        sViewsWithIds.put(R.id.verify_account, 2);
        sViewsWithIds.put(R.id.password_layout, 3);
        sViewsWithIds.put(R.id.password, 4);
        sViewsWithIds.put(R.id.captcha_image_text_layout, 5);
        // The same id the captcha-image layout uses for its input; here that view sits directly in
        // this layout at slot 6.
        sViewsWithIds.put(R.id.captcha_image_input_view, 6);
        sViewsWithIds.put(R.id.btn_send, 7);
        sViewsWithIds.put(R.id.more_verify_channel, 8);
    }

    public FragmentUnlockSettingBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // 9 slots: the root plus the eight ids above.
        Object[] bind = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        // Each cast must match the widget declared for that id in the layout; a mismatch throws
        // ClassCastException here, at construction.
        this.btnSend = (ZHButton) bind[7];
        this.captchaImageInput = (DrawableClickEditText) bind[6];
        this.captchaImageTextLayout = (ZHTextInputLayout) bind[5];
        this.rootLayout = (ZHRelativeLayout) bind[0];
        this.rootLayout.setTag(null);
        this.moreVerifyChannel = (ZHTextView) bind[8];
        this.password = (ZHInlineAutoCompleteTextView) bind[4];
        this.passwordLayout = (ZHTextInputLayout) bind[3];
        this.verifyAccount = (ZHTextView) bind[2];
        this.verifyTips = (ZHTextView) bind[1];
        setRootTag(view);
        // Leaves the flag at 1 and queues a rebind, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    public static FragmentUnlockSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from a different layout fails here before any slot is cast.
        if ("layout/fragment_unlock_setting_0".equals(view.getTag())) {
            return new FragmentUnlockSettingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The super call registers no observed fields.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to copy into views, resetting the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reflects only this binding's own flag, as it has no child bindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, as no variables are declared.
        return false;
    }
}
