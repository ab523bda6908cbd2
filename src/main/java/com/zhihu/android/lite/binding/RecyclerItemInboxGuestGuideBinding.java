/*
 * Binds the inbox guest-guide row layout to its views. The constructor resolves the icon, title,
 * message and button views from the inflated hierarchy once and exposes them as fields for callers
 * to fill in. The layout declares no bound variables, so a rebind only clears the dirty flag, and
 * hasPendingBindings reports whether that clear has happened yet.
 */
package com.zhihu.android.lite.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemInboxGuestGuideBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is the
     * layout root, so these ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHTextView button;
    public final ZHImageView icon;
    private final ZHLinearLayout rootLayout;
    public final ZHTextView message;
    public final ZHTextView title;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 1. Zero
     * means nothing is left to bind.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.message, 3);
        sViewsWithIds.put(R.id.button, 4);
    }

    public RecyclerItemInboxGuestGuideBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four id-mapped children. The casts below rely on the
        // layout keeping these view types at these ids.
        final Object[] binding = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        button = (ZHTextView) binding[4];
        icon = (ZHImageView) binding[1];
        rootLayout = (ZHLinearLayout) binding[0];
        // Drops the tag that inflation left on the root. setRootTag below then attaches this
        // binding to the same view.
        rootLayout.setTag(null);

        message = (ZHTextView) binding[3];
        title = (ZHTextView) binding[2];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemInboxGuestGuideBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag on its root. Any other view is
        // rejected with a RuntimeException that names the tag actually found.
        if (!"layout/recycler_item_inbox_guest_guide_0".equals(v.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
        }
        return new RecyclerItemInboxGuestGuideBinding(bindingComponent, v);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock is the whole rebind. Afterwards
        // hasPendingBindings returns false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
