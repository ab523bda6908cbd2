/*
 * Holds typed references to the views of the phone captcha login layout, found in one pass over
 * the view tree. The static table maps each view id to a slot in the array that mapBindings fills,
 * with the root in slot 0. The constructor casts each slot to its field. The layout declares no
 * variables, so the only binding work is clearing the dirty flag.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentLoginPhoneCaptchaBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 10 registered here must match the indexes read in the constructor. Eleven
     * slots are mapped in all, with the root at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ProgressButton btnConfirm;
    public final ZHTextView errorText;
    /**
     * Starts at -1, which has every bit set. The constructor's invalidateAll then replaces it with
     * 1.
     */
    private long mDirtyFlags = -1;
    private final ZHRelativeLayout rootLayout;
    public final ZHTextView needHelp;
    public final PasscodeInputLayout passcodeInputLayout;
    public final ZHScrollView scrollView;
    public final ZHTextView textCode;
    public final ZHTextView viewCountDown;
    public final ZHTextView viewFirstSend;
    public final ZHTextView viewSecondSend;
    public final ZHTextView viewSmsTips;

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.text_code, 2);
        sViewsWithIds.put(R.id.need_help, 3);
        sViewsWithIds.put(R.id.passcode_input_layout, 4);
        sViewsWithIds.put(R.id.view_sms_tips, 5);
        sViewsWithIds.put(R.id.view_count_down, 6);
        sViewsWithIds.put(R.id.view_first_send, 7);
        sViewsWithIds.put(R.id.view_second_send, 8);
        sViewsWithIds.put(R.id.btn_confirm, 9);
        sViewsWithIds.put(R.id.error_text, 10);
    }

    public static FragmentLoginPhoneCaptchaBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other tag, including null, throws, so
        // bind accepts only a view inflated from this layout.
        if ("layout/fragment_login_phone_captcha_0".equals(view.getTag())) {
            return new FragmentLoginPhoneCaptchaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public FragmentLoginPhoneCaptchaBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnConfirm = (ProgressButton) bindings[9];
        this.errorText = (ZHTextView) bindings[10];
        this.rootLayout = (ZHRelativeLayout) bindings[0];
        // The layout tag is removed from the root once its views have been mapped.
        this.rootLayout.setTag(null);
        this.needHelp = (ZHTextView) bindings[3];
        this.passcodeInputLayout = (PasscodeInputLayout) bindings[4];
        this.scrollView = (ZHScrollView) bindings[1];
        this.textCode = (ZHTextView) bindings[2];
        this.viewCountDown = (ZHTextView) bindings[6];
        this.viewFirstSend = (ZHTextView) bindings[7];
        this.viewSecondSend = (ZHTextView) bindings[8];
        this.viewSmsTips = (ZHTextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A value of 1 marks a rebind as pending until executeBindings resets it to 0.
            // requestRebind schedules that pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting the flag to 0 is what makes hasPendingBindings return false afterwards.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is reported as not handled.
        return false;
    }
}
