/*
 * Binds one SpannableStringBuilder into the text view of a suggestion-history row and exposes the
 * history and delete icons. setText stores the value, sets dirty bit 0x1, notifies observers and
 * requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes and clears the
 * flags under a lock, then pushes the stored text to the view whenever either bit is set. The root
 * must carry the tag "layout/recycler_item_suggest_history_0", or bind throws.
 */
package com.zhihu.android.search.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class SuggestHistoryBinding extends android.databinding.ViewDataBinding {
    public final ZHImageView deleteIcon;
    public final ZHImageView historyIcon;
    private final ZHRelativeLayout root;
    private SpannableStringBuilder text;
    /**
     * Starts at -1 so the row counts as pending until the first executeBindings clears it.
     */
    private long dirtyFlags = -1;
    private final ZHTextView textView;

    private final static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ic_history, 2);
        sViewsWithIds.put(R.id.delete, 3);
    }

    public SuggestHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: root at 0, the text view at 1 (found by its tag, as it has no id entry), the
        // history icon at 2 and the delete icon at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.deleteIcon = (ZHImageView) bindings[3];
        this.historyIcon = (ZHImageView) bindings[2];
        this.root = (ZHRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.textView = (ZHTextView) bindings[1];
        // The text view's tag is cleared after mapping, as for the root.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static SuggestHistoryBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/recycler_item_suggest_history_0".equals(view.getTag())) {
            return new SuggestHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setText(SpannableStringBuilder text) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpannableStringBuilder text = this.text;
        // Mask 0x3 covers both bits. After only setText the flags are 0x1, and 0x1 & 0x3 = 1, so
        // the text is applied; after invalidateAll they are 0x2, and 0x2 & 0x3 = 2, so the current
        // text, even null, is reapplied.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending 0x1, but 0x2 alone still triggers the
            // text update.
            this.dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0){
                return true;
            }
            return false;
        }
    }
}
