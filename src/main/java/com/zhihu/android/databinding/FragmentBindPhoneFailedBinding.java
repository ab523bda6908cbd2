/*
 * Binds a relative-layout screen holding a scroll view, two text views and two buttons, and hands
 * each to callers as a public field while the root stays private. The constructor fills six slots
 * from the view tree (slot 0 the root, slots 1 to 5 the views registered in the static block),
 * casts them to their fields, and calls invalidateAll, which sets dirtyFlags to 1 and requests a
 * rebind. The layout has no variables, includes or observed fields, so a rebind only brings
 * dirtyFlags back to 0.
 */
package com.zhihu.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHScrollView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentBindPhoneFailedBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block; each entry pairs a view id with its slot in the array
     * mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHButton btnCancel;
    public final ZHTextView btnConfirm;
    private long dirtyFlags = -1;
    private final ZHRelativeLayout rootLayout;
    public final ZHScrollView scrollView;
    public final ZHTextView textCode;
    public final ZHTextView viewTips;

    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.text_code, 2);
        sViewsWithIds.put(R.id.view_tips, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
    }

    public FragmentBindPhoneFailedBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // The 6 must cover the highest slot in sViewsWithIds, 5, plus the root in slot 0.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.btnCancel = (ZHButton) bindings[4];
        this.btnConfirm = (ZHTextView) bindings[5];
        this.rootLayout = (ZHRelativeLayout) bindings[0];
        // Clearing the root's marker tag after mapping leaves only the binding itself tied to the
        // view by setRootTag below.
        this.rootLayout.setTag(null);
        this.scrollView = (ZHScrollView) bindings[1];
        this.textCode = (ZHTextView) bindings[2];
        this.viewTips = (ZHTextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending; 1 is the only bit this layout uses.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens under the same lock that every write to dirtyFlags takes.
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
            // Only the reset is needed: no view takes a bound value, and there are no included
            // bindings to run.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentBindPhoneFailedBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is anything other than this layout's name, null included, makes bind
        // throw a RuntimeException.
        if ("layout/fragment_bind_phone_failed_0".equals(view.getTag())) {
            return new FragmentBindPhoneFailedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
