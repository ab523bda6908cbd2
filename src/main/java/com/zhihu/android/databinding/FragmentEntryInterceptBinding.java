/*
 * Binds a screen whose root is a swipe-refresh layout holding a content block with an icon, a
 * message and a button, plus a separate loading image, all exposed as public fields. The
 * constructor maps six slots, keeps the swipe-refresh root in slot 0 as a public field, and calls
 * invalidateAll to set dirtyFlags to 1 and request a rebind. The layout has no variables, includes
 * or observed fields, so each rebind only resets dirtyFlags to 0.
 */
package com.zhihu.android.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentEntryInterceptBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHTextView button;
    public final ZHLinearLayout content;
    private long dirtyFlags = -1;
    public final ZHImageView icon;
    public final ImageView loadingContent;
    public final ZHTextView message;
    public final SwipeRefreshLayout swipeRefreshLayout;

    static {
        // Slots 1 to 5 go to the content block, icon, message, button and loading image, in that
        // order; slot 0 is the root.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.message, 3);
        sViewsWithIds.put(R.id.button, 4);
        sViewsWithIds.put(R.id.loading_content, 5);
    }

    public FragmentEntryInterceptBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Six slots: the root plus the five ids registered above.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.button = (ZHTextView) bindings[4];
        this.content = (ZHLinearLayout) bindings[1];
        this.icon = (ZHImageView) bindings[2];
        this.loadingContent = (ImageView) bindings[5];
        this.message = (ZHTextView) bindings[3];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        // The root is both a public field and the mapped view in slot 0; its marker tag is cleared
        // once mapping is done.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; setting it before requestRebind means the scheduled pass
            // finds the binding dirty.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a pass is still owed, whether from the initial -1 or from
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field ids were reserved in the super call, so no change report can match.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // Clearing under the lock is all the pass does; there are no bound values or included
            // bindings.
            this.dirtyFlags = 0;
        }
    }

    public static FragmentEntryInterceptBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from any other layout by throwing a
        // RuntimeException that includes the tag found.
        if ("layout/fragment_entry_intercept_0".equals(view.getTag())) {
            return new FragmentEntryInterceptBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
