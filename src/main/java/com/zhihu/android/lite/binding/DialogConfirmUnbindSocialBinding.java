/*
 * Binds the confirm-unbind dialog layout to typed view references, with no data bound to any view.
 * The static bind method checks the root's layout tag, and the constructor then finds the message
 * text and the two buttons in the view tree. The dirty-flag methods follow the ViewDataBinding
 * contract: one rebind is requested after construction, and executeBindings only clears the
 * pending state.
 */
package com.zhihu.android.lite.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class DialogConfirmUnbindSocialBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the message, the unbind button and the cancel button take slots 1 to 3.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.unbind_message, 1);
        sViewsWithIds.put(R.id.btn_account_unbind, 2);
        sViewsWithIds.put(R.id.btn_cancel, 3);

    }

    public final ZHButton btnAccountUnbind;
    public final ZHButton btnCancel;
    private long mDirtyFlags;
    public final ZHTextView unbindMessage;
    private final ZHLinearLayout rootLayout;

    public DialogConfirmUnbindSocialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;

        // The count 4 sizes the array as the root plus the three ID-mapped views. An ID missing
        // from the inflated layout leaves its slot null, so the matching field is null.
        Object[] mapBindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnAccountUnbind = (ZHButton) mapBindings[2];
        this.btnCancel = (ZHButton) mapBindings[3];
        this.rootLayout = (ZHLinearLayout) mapBindings[0];
        // Clears the layout tag that bind checked, and setRootTag then attaches this binding to
        // the root instead.
        this.rootLayout.setTag(null);
        this.unbindMessage = (ZHTextView) mapBindings[1];
        setRootTag(root);
        // Replaces the starting value of -1 with the single all-dirty bit and schedules the first
        // executeBindings.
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
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to 0.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // No view here depends on data, so this pass only consumes the flags.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable: every ID returns false, so this layout takes no data through
        // setVariable.
        return false;
    }

    public static DialogConfirmUnbindSocialBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, including null, throws
        // with the tag in the message.
        if ("layout/dialog_confirm_unbind_social_0".equals(view.getTag())) {
            return new DialogConfirmUnbindSocialBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
