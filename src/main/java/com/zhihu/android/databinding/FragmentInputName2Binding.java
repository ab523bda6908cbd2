/*
 * Binds a name input screen whose scroll view root holds a title, a description, a name field and
 * a confirm button, exposed as public fields together with the root. The constructor maps five
 * slots and calls invalidateAll to set dirtyFlags to 1 and request a rebind. The layout has no
 * variables, includes or observed fields, so a rebind only resets dirtyFlags to 0.
 */
package com.zhihu.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentInputName2Binding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 hold the title, description, name field and confirm button; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ProgressButton btnConfirm;
    /**
     * Starts at -1 so the binding is pending before invalidateAll runs.
     */
    private long dirtyFlags = -1;
    public final DrawableClickEditText fullname;
    public final ZHScrollView rootLayout;
    public final ZHTextView textDesc;
    public final ZHTextView textTitle;

    static {
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(R.id.text_desc, 2);
        sViewsWithIds.put(R.id.fullname, 3);
        sViewsWithIds.put(R.id.btn_confirm, 4);
    }

    public FragmentInputName2Binding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Five slots: the root plus the four ids above.
        Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.btnConfirm = (ProgressButton) bindings[4];
        this.fullname = (DrawableClickEditText) bindings[3];
        this.rootLayout = (ZHScrollView) bindings[0];
        // Clearing the root's marker tag once it is mapped leaves setRootTag to tie the view to
        // this binding.
        this.rootLayout.setTag(null);
        this.textDesc = (ZHTextView) bindings[2];
        this.textTitle = (ZHTextView) bindings[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requesting the rebind means the scheduled pass finds work to
            // do.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending; the lock matches the one used by every write.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // No view takes a bound value, so resetting the flags is all the pass does.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentInputName2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's name is bound; any other tag throws a
        // RuntimeException.
        if ("layout/fragment_input_name2_0".equals(view.getTag())) {
            return new FragmentInputName2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
