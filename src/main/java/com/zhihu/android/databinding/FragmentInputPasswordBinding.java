/*
 * Binds a password input screen whose relative layout root holds a scroll view with a top layout,
 * a title, a password field and a confirm button. Each is exposed as a public field while the root
 * stays private. The constructor maps six slots, casts them, and calls invalidateAll, which sets
 * dirtyFlags to 1 and requests a rebind. With no variables, includes or observed fields, each
 * rebind only resets dirtyFlags to 0.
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

public class FragmentInputPasswordBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 hold the scroll view, top layout, title, password field and confirm button;
     * slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ProgressButton btnConfirm;
    /**
     * -1 marks the binding pending until the first executeBindings, even before invalidateAll sets
     * 1.
     */
    private long dirtyFlags = -1;
    private final ZHRelativeLayout rootLayout;
    public final DrawableClickEditText password;
    public final ZHScrollView scrollView;
    public final ZHTextView textTitle;
    public final ZHRelativeLayout topLayout;

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.password, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }

    public FragmentInputPasswordBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The 6 covers slots 0 to 5: the root plus the five ids above.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.btnConfirm = (ProgressButton) bindings[5];
        this.rootLayout = (ZHRelativeLayout) bindings[0];
        // The root's marker tag is cleared after mapping, before setRootTag ties the view to this
        // binding.
        this.rootLayout.setTag(null);
        this.password = (DrawableClickEditText) bindings[4];
        this.scrollView = (ZHScrollView) bindings[1];
        this.textTitle = (ZHTextView) bindings[3];
        this.topLayout = (ZHRelativeLayout) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marking the flag before requestRebind means the scheduled pass sees pending work.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a pass is owed, whether from -1 at construction or 1 from
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field ids were reserved in the super call, so every change report returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Snapshot and reset share one lock; nothing else is bound, so this is the whole pass.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentInputPasswordBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged with any other layout name, or untagged, makes bind throw a
        // RuntimeException naming the tag.
        if ("layout/fragment_input_password_0".equals(view.getTag())) {
            return new FragmentInputPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
