/*
 * Binds a dialog layout whose root linear layout holds a name field, two buttons and two included
 * sub-layouts (user info and image captcha), and exposes each of them as a public field. The
 * constructor maps the inflated view tree into six slots, casts each slot to its field, and ends
 * with invalidateAll, which marks this binding and both included bindings dirty and asks for a
 * rebind. A change reported by either included binding sets its own bit in dirtyFlags.
 * executeBindings clears every bit under the lock and then passes the work on to the two included
 * bindings.
 */
package com.zhihu.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.R;

public class DialogSocialRegisterBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    public final ZHButton btnCancelBind;
    public final ProgressButton btnEnterZhihu;
    public final LayoutCaptchaImageBinding captchaImageLayout;
    public final DialogUserinfoLayoutBinding userinfoLayout;
    public final ZHEditText inputFullnameView;
    private final ZHLinearLayout rootLayout;

    static {
        // Six slots in all: slot 0 is the root, slots 1 and 2 are the included layouts registered
        // here, and slots 3 to 5 are the views with ids below; the same 6 is passed to
        // mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"dialog_userinfo_layout", "layout_captcha_image"}, new int[]{1, 2}, new int[]{R.layout.dialog_userinfo_layout, R.layout.layout_captcha_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.input_fullname_view, 3);
        sViewsWithIds.put(R.id.btn_enter_zhihu, 4);
        sViewsWithIds.put(R.id.btn_cancel_bind, 5);
    }

    public DialogSocialRegisterBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 2 reserves two local field ids for change listening: id 0 is the user info layout
        // and id 1 the captcha layout, matching the cases in onFieldChange.
        super(bindingComponent, view, 2);
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.btnCancelBind = (ZHButton) bindings[5];
        this.btnEnterZhihu = (ProgressButton) bindings[4];
        this.captchaImageLayout = (LayoutCaptchaImageBinding) bindings[2];
        setContainedBinding(this.captchaImageLayout);
        this.userinfoLayout = (DialogUserinfoLayoutBinding) bindings[1];
        setContainedBinding(this.userinfoLayout);
        this.inputFullnameView = (ZHEditText) bindings[3];
        this.rootLayout = (ZHLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 sits above the child-change bits 1 and 2, so a full invalidation never looks
            // like a child change; any nonzero value makes hasPendingBindings true.
            this.dirtyFlags = 4;
        }
        this.userinfoLayout.invalidateAll();
        this.captchaImageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags can be 0 while an included layout still has work, for example after only the
        // captcha binding was invalidated, so both children are asked too.
        if (this.userinfoLayout.hasPendingBindings() || this.captchaImageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onUserinfoChanged((DialogUserinfoLayoutBinding) object, fieldId);
            case 1:
                return onCaptchaImageChanged((LayoutCaptchaImageBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onUserinfoChanged(DialogUserinfoLayoutBinding userinfoLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Example: with dirtyFlags at 2 from a captcha change, a user info change makes it 2 |
            // 1 = 3.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onCaptchaImageChanged(LayoutCaptchaImageBinding captchaImageLayout, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and leaves the
        // flags as they are.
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
            // Reading and zeroing under one lock means a change flagged from another thread lands
            // either before the reset or after it, and is never lost in between.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // No view here takes a bound value, so the pass only runs each included binding's pending
        // work, user info first.
        executeBindingsOn(this.userinfoLayout);
        executeBindingsOn(this.captchaImageLayout);
    }

    public static DialogSocialRegisterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, null included, ends
        // in a RuntimeException that quotes the tag found.
        if ("layout/dialog_social_register_0".equals(view.getTag())) {
            return new DialogSocialRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
