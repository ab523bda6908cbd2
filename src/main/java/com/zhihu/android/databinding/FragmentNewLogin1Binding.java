/*
 * Binds the new login layout's views to typed public fields in a single pass. The static table
 * gives each of 19 view ids a slot in a 20-slot array, which mapBindings fills by walking the
 * root's hierarchy, with slot 0 as the root. The constructor casts each slot to its field and ends
 * with invalidateAll. No variables exist, so the binding cycle only moves the dirty flag between 1
 * and 0.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.app.ui.widget.ZHInlineAutoCompleteTextView;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentNewLogin1Binding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHTextView bottomText;
    public final ZHImageView btnBack;
    public final ProgressButton btnFunc;
    public final ZHInlineAutoCompleteTextView emailInput;
    public final FrameLayout flRegisterTips;
    public final ZHTextView goToBtn;
    public final RelativeLayout loginSmallDoor;
    private long mDirtyFlags = -1;
    private final ZHRelativeLayout rootLayout;
    public final DrawableClickEditText password;
    public final GlobalPhoneEditText phoneInput;
    public final ZHImageView qqDoor;
    public final ZHTextView registerNeedHelp;
    public final ZHTextView registerTips;
    public final ZHScrollView scrollView;
    public final ZHImageView sinaDoor;
    public final ZHLinearLayout socialLayout;
    public final ZHTextView textLeftFunc;
    public final ZHTextView textRightFunc;
    public final ZHTextView textTitle;
    public final ZHImageView wechatDoor;

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.go_to_btn, 3);
        sViewsWithIds.put(R.id.text_title, 4);
        // The phone_input_view and email_input_view ids fill the phoneInput and emailInput fields,
        // so field names do not always match id names.
        sViewsWithIds.put(R.id.phone_input_view, 5);
        sViewsWithIds.put(R.id.email_input_view, 6);
        sViewsWithIds.put(R.id.password, 7);
        sViewsWithIds.put(R.id.btn_func, 8);
        sViewsWithIds.put(R.id.fl_register_tips, 9);
        sViewsWithIds.put(R.id.register_tips, 10);
        sViewsWithIds.put(R.id.register_need_help, 11);
        sViewsWithIds.put(R.id.login_small_door, 12);
        sViewsWithIds.put(R.id.text_left_func, 13);
        sViewsWithIds.put(R.id.text_right_func, 14);
        sViewsWithIds.put(R.id.bottom_text, 15);
        sViewsWithIds.put(R.id.social_layout, 16);
        sViewsWithIds.put(R.id.wechat_door, 17);
        sViewsWithIds.put(R.id.qq_door, 18);
        sViewsWithIds.put(R.id.sina_door, 19);
    }

    /**
     * Only a root whose tag equals this layout's tag string is accepted. Otherwise the
     * RuntimeException message carries the tag actually found, which shows which layout was passed
     * in.
     */
    public static FragmentNewLogin1Binding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_new_login1_0".equals(view.getTag())) {
            return new FragmentNewLogin1Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public FragmentNewLogin1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each slot is cast to its declared widget type. A view of a different type at that slot
        // makes the constructor throw ClassCastException, so field types must match the layout's
        // widgets.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bottomText = (ZHTextView) bindings[15];
        this.btnBack = (ZHImageView) bindings[2];
        this.btnFunc = (ProgressButton) bindings[8];
        this.emailInput = (ZHInlineAutoCompleteTextView) bindings[6];
        this.flRegisterTips = (FrameLayout) bindings[9];
        this.goToBtn = (ZHTextView) bindings[3];
        this.loginSmallDoor = (RelativeLayout) bindings[12];
        this.rootLayout = (ZHRelativeLayout) bindings[0];
        // Once mapping is done, the layout tag is cleared from the root view.
        this.rootLayout.setTag(null);
        this.password = (DrawableClickEditText) bindings[7];
        this.phoneInput = (GlobalPhoneEditText) bindings[5];
        this.qqDoor = (ZHImageView) bindings[18];
        this.registerNeedHelp = (ZHTextView) bindings[11];
        this.registerTips = (ZHTextView) bindings[10];
        this.scrollView = (ZHScrollView) bindings[1];
        this.sinaDoor = (ZHImageView) bindings[19];
        this.socialLayout = (ZHLinearLayout) bindings[16];
        this.textLeftFunc = (ZHTextView) bindings[13];
        this.textRightFunc = (ZHTextView) bindings[14];
        this.textTitle = (ZHTextView) bindings[4];
        this.wechatDoor = (ZHImageView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit this binding uses. It replaces the initial -1 value.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever the flag is nonzero, that is, after invalidateAll and
        // before executeBindings.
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
            // Only the flag is reset here; this binding sets no view properties.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that this layout does not know the variable id.
        return false;
    }
}
