/*
 * Binds a plain String into the single text view of a search-suggestion tip row. No view has an
 * id, so mapBindings finds both views through their layout tags alone. setText records the value,
 * sets dirty bit 1 and requests a rebind; invalidateAll sets bit 2. executeBindings applies the
 * text when either bit is set. bind accepts only a root tagged
 * "layout/recycler_item_search_suggest_tip_views_0".
 */
package com.zhihu.android.search.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;

public class SuggestTipBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final ZHRelativeLayout root;
    private String text;
    private final ZHTextView tipText;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SuggestTipBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Set to -1 before the views are mapped so the binding reads as pending from the start.
        this.dirtyFlags = -1;
        // Two slots: the root at 0 and the tip text view at 1; with sViewsWithIds null, only
        // tagged views are mapped.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (ZHRelativeLayout) bindings[0];
        this.root.setTag((Object) null);
        this.tipText = (ZHTextView) bindings[1];
        this.tipText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public static SuggestTipBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/recycler_item_search_suggest_tip_views_0".equals(view.getTag())) {
            return new SuggestTipBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            // OR keeps any pending invalidateAll bit alongside this one.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(16);
         super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object obj, int i) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // Flags are taken and cleared under the lock before the view is touched.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text2 = this.text;
        // Example: invalidateAll gives 2 and setText gives 1; either way 2 & 3 or 1 & 3 is
        // non-zero, so the tip text is set, while 0 after a finished pass skips it.
        if ((dirtyFlags2 & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, text2);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 2, which alone is enough for the next pass to rewrite
            // the text.
            this.dirtyFlags = 2;
        }
         super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
