/*
 * Holds the chat time-divider layout's root frame and its time text view, found once in the
 * constructor after bind has checked the root tag. No data is bound: this class never sets the
 * text, and the dirty-flag methods only run one empty rebind after construction.
 */
package com.zhihu.android.lite.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemChatTimeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the time text's ID to slot 1; slot 0 is the root frame.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_text, 1);

    }

    private long mDirtyFlags;
    private final ZHFrameLayout rootLayout;
    public final ZHTextView timeText;

    public RecyclerItemChatTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;

        // Two slots: the root and the time text.
        Object[] mapBindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHFrameLayout) mapBindings[0];
        // Clears the layout tag that bind matched, and setRootTag then records this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.timeText = (ZHTextView) mapBindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single all-dirty bit, which executeBindings resets to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Only clears the flags, since no view depends on data.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so any ID returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    public static RecyclerItemChatTimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Requires the root's tag to match this layout. A mismatched or missing tag throws a
        // RuntimeException.
        if ("layout/recycler_item_chat_time_0".equals(view.getTag())) {
            return new RecyclerItemChatTimeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
