package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHTextView;

import com.zhihu.android.lite.R;

/**
 * Binding of the fragment_phone_captcha layout (the code entry of account changes); it binds no variables.
 */
public class FragmentPhoneCaptchaBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHLinearLayout rootLayout;
    public final ZHScrollView scrollView;
    public final ZHTextView textCode;
    public final ZHTextView viewTips;
    public final PasscodeInputLayout passcodeInputLayout;
    public final ZHTextView viewCountDown;
    public final ZHTextView viewFirstSend;
    public final ZHTextView viewSecondSend;
    public final ZHTextView needHelp;
    public final ZHTextView errorText;
    public final ProgressButton btnConfirm;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.text_code, 2);
        sViewsWithIds.put(R.id.view_tips, 3);
        sViewsWithIds.put(R.id.passcode_input_layout, 4);
        sViewsWithIds.put(R.id.view_count_down, 5);
        sViewsWithIds.put(R.id.view_first_send, 6);
        sViewsWithIds.put(R.id.view_second_send, 7);
        sViewsWithIds.put(R.id.need_help, 8);
        sViewsWithIds.put(R.id.error_text, 9);
        sViewsWithIds.put(R.id.btn_confirm, 10);
    }

    public FragmentPhoneCaptchaBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollView = (ZHScrollView) bindings[1];
        this.textCode = (ZHTextView) bindings[2];
        this.viewTips = (ZHTextView) bindings[3];
        this.passcodeInputLayout = (PasscodeInputLayout) bindings[4];
        this.viewCountDown = (ZHTextView) bindings[5];
        this.viewFirstSend = (ZHTextView) bindings[6];
        this.viewSecondSend = (ZHTextView) bindings[7];
        this.needHelp = (ZHTextView) bindings[8];
        this.errorText = (ZHTextView) bindings[9];
        this.btnConfirm = (ProgressButton) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentPhoneCaptchaBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_phone_captcha_0".equals(view.getTag())) {
            return new FragmentPhoneCaptchaBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
