/*
 * Binds one SpannableStringBuilder into the text view of a suggested-words row and exposes its
 * leading icon and trailing arrow. setText stores the value, sets dirty bit 0x1, notifies
 * observers and requests a rebind; invalidateAll sets bit 0x2. executeBindings copies and clears
 * the flags under a lock and sets the text when either bit is present. The row's root must carry
 * the tag "layout/recycler_item_search_suggest_words_views_0", or bind throws.
 */
package com.zhihu.android.search.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class SuggestWordsBinding extends android.databinding.ViewDataBinding {
    public final ZHImageView arrowIcon;
    private final ZHRelativeLayout root;
    private SpannableStringBuilder text;
    /**
     * Starts at -1 so the row is pending until its first binding pass.
     */
    private long dirtyFlags = -1;
    private final ZHTextView textView;
    public final ZHImageView icon;

    private final static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ic_preset_word_search_views, 2);
        sViewsWithIds.put(R.id.arrow, 3);
    }

    public SuggestWordsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: root at 0, the untagged-by-id text view at 1, the leading icon at 2 and the
        // arrow at 3, matching the id table above.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.arrowIcon = (ZHImageView) bindings[3];
        this.icon = (ZHImageView) bindings[2];
        this.root = (ZHRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.textView = (ZHTextView) bindings[1];
        // Clears the text view's tag after it has been used to locate the view.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public static SuggestWordsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/recycler_item_search_suggest_words_views_0".equals(view.getTag())) {
            return new SuggestWordsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setText(SpannableStringBuilder text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Unlike the history row, this row notifies property id 17 rather than 16.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Mask 0x3 accepts either bit: setText leaves 0x1 and invalidateAll leaves 0x2, and both
        // yield a non-zero result, so the stored text is pushed even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of OR-ing; 0x2 still forces the text to be reapplied.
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
