/*
 * Gives the SMS login fragment typed access to its views. A static table assigns each view id a
 * slot, and mapBindings walks the inflated hierarchy once to fill a 14-slot array with the root in
 * slot 0. The constructor casts every slot into a public final field. No variables or observable
 * fields are declared, so the only binding state is the dirty flag that invalidateAll raises and
 * executeBindings clears.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentLoginSmsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHImageView btnBack;
    public final ProgressButton btnConfirm;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View confirmLayout;
    public final ZHTextView errorText;
    public final LinearLayout llSecondSend;
    /**
     * Starts at -1 with every bit set. The constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1;
    private final ZHRelativeLayout rootLayout;
    public final PasscodeInputLayout passcodeInputLayout;
    public final ZHScrollView scrollView;
    public final ZHTextView textInputCode;
    public final ZHTextView viewCountDown;
    public final ZHTextView viewFirstSend;
    public final ZHTextView viewNeedHelp;
    public final ZHTextView viewSecondSend;
    public final ZHTextView viewSmsTips;

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.text_input_code, 3);
        sViewsWithIds.put(R.id.view_sms_tips, 4);
        sViewsWithIds.put(R.id.passcode_input_layout, 5);
        sViewsWithIds.put(R.id.view_count_down, 6);
        sViewsWithIds.put(R.id.view_first_send, 7);
        sViewsWithIds.put(R.id.ll_second_send, 8);
        sViewsWithIds.put(R.id.view_second_send, 9);
        sViewsWithIds.put(R.id.view_need_help, 10);
        sViewsWithIds.put(R.id.btn_confirm, 11);
        sViewsWithIds.put(R.id.error_text, 12);
        sViewsWithIds.put(R.id.confirm_layout, 13);
    }

    public static FragmentLoginSmsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Checks the tag the root was inflated with. A view from any other layout, or one with no
        // tag, makes bind throw a RuntimeException naming the tag it found.
        if ("layout/fragment_login_sms_2_0".equals(view.getTag())) {
            return new FragmentLoginSmsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public FragmentLoginSmsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count is 14: the root plus the 13 ids registered in the static block. A
        // registered index above 13 would fall outside this array.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.confirmLayout = (View) bindings[13];
        this.btnBack = (ZHImageView) bindings[2];
        this.btnConfirm = (ProgressButton) bindings[11];
        this.errorText = (ZHTextView) bindings[12];
        this.llSecondSend = (LinearLayout) bindings[8];
        this.rootLayout = (ZHRelativeLayout) bindings[0];
        // After mapping, the root no longer holds the layout tag.
        this.rootLayout.setTag(null);
        this.passcodeInputLayout = (PasscodeInputLayout) bindings[5];
        this.scrollView = (ZHScrollView) bindings[1];
        this.textInputCode = (ZHTextView) bindings[3];
        this.viewCountDown = (ZHTextView) bindings[6];
        this.viewFirstSend = (ZHTextView) bindings[7];
        this.viewNeedHelp = (ZHTextView) bindings[10];
        this.viewSecondSend = (ZHTextView) bindings[9];
        this.viewSmsTips = (ZHTextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings has run once, because
            // invalidateAll leaves the flag at 1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
