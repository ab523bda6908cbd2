/*
 * Binds a "find more" row: a linear-layout root, a divider and a text view, driven by a text value
 * and an expanded flag. setText stores the text, raises bit 1 and schedules a rebind;
 * invalidateAll raises bit 8. executeBindings takes and clears the flags under the lock, writes
 * the text when bit 1 or 8 is set, and sets the divider's visibility from mExpanded when bit 4 or
 * 8 is set. Bits 16 and 32 only record the expanded branch on the local copy.
 */
package com.zhihu.android.lite.oldcomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.view.ZHView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;

public class RecyclerItemFindMoreBinding extends ViewDataBinding {
    public final ZHView divider;
    /**
     * Read by executeBindings to decide the divider's visibility; with its default false the
     * divider is hidden.
     */
    private boolean mExpanded;
    private long mDirtyFlags;
    private String mText;
    private final ZHLinearLayout mboundView0;
    private final ZHTextView mboundView2;

    public RecyclerItemFindMoreBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Three slots, all found through lookup tags on the views, since sViewsWithIds is null.
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.divider = (ZHView) bindings[1];
        this.divider.setTag(null);
        this.mboundView0 = (ZHLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ZHTextView) bindings[2];
        // The text view is private, so its text changes only through setText.
        this.mboundView2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static RecyclerItemFindMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_find_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemFindMoreBinding(bindingComponent, view);
    }

    public void setText(String text) {
        this.mText = text;
        synchronized (this) {
            // Bit 1 marks a text change; ORing it keeps a pending full-rebind bit.
            this.mDirtyFlags |= 1;
        }
        // Notifies property-change listeners before scheduling the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside both masks used below (12 and 9), so one full rebind refreshes
            // both the divider and the text.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        int dividerVisibility = 0;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the flags under the lock means a setText during the rebind
            // raises a fresh bit for the next pass.
            this.mDirtyFlags = 0;
        }
        String text = this.mText;
        boolean expanded = this.mExpanded;
        // 12 is bits 4 and 8, which are the ones that refresh the divider.
        if ((dirtyFlags & 12) != 0) {
            if ((dirtyFlags & 12) != 0) {
                if (expanded) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // Only the collapsed state hides the divider: false gives 8 (View.GONE), and true
            // keeps 0 (View.VISIBLE).
            if (!expanded) {
                dividerVisibility = 8;
            }
        }
        if ((dirtyFlags & 12) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        // 9 is bit 1 (setText) plus bit 8 (invalidateAll). Example: after only setText the flags
        // are 1, so the text is written and the divider is left as it was.
        if ((dirtyFlags & 9) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, text);
        }
    }

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
}
