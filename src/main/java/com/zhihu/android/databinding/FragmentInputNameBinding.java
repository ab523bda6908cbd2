/*
 * Binds a name input screen whose relative layout root holds a scroll view with a top layout, a
 * title, a name field and a confirm button. Each of these is exposed as a public field while the
 * root stays private. The constructor maps six slots, casts each to its field, and calls
 * invalidateAll to set dirtyFlags to 1 and request a rebind. The layout has no variables, includes
 * or observed fields, so a rebind only resets dirtyFlags to 0.
 */
package com.zhihu.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentInputNameBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs each view id with its slot, 1 to 5, in the array returned by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ProgressButton btnConfirm;
    /**
     * -1 makes hasPendingBindings true from construction onward until the first pass.
     */
    private long dirtyFlags = -1;
    public final DrawableClickEditText fullname;
    private final ZHRelativeLayout rootLayout;
    public final ZHScrollView scrollView;
    public final ZHTextView textTitle;
    public final ZHRelativeLayout topLayout;

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.fullname, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }

    public FragmentInputNameBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Six slots: the private root in slot 0 and the five ids registered above.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.btnConfirm = (ProgressButton) bindings[5];
        this.fullname = (DrawableClickEditText) bindings[4];
        this.rootLayout = (ZHRelativeLayout) bindings[0];
        // The root's marker tag is cleared once it has been read into slot 0.
        this.rootLayout.setTag(null);
        this.scrollView = (ZHScrollView) bindings[1];
        this.textTitle = (ZHTextView) bindings[3];
        this.topLayout = (ZHRelativeLayout) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is used, since there are no observed fields or included layouts to track
            // apart.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check reads dirtyFlags under the lock that every write also takes.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field ids were reserved, so nothing reported here can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The pass only clears the flags, as no view in this layout takes a bound value.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentInputNameBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Binding is refused with a RuntimeException when the root's tag is not this layout's
        // name.
        if ("layout/fragment_input_name_0".equals(view.getTag())) {
            return new FragmentInputNameBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
