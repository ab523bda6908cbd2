/*
 * Binds the recycler_item_search_preset_words_views layout and shows one preset word in its
 * private wordText view. setPresetWord stores the word, sets bit 1 and schedules a rebind;
 * invalidateAll sets bit 2; executeBindings takes and clears the flags and writes the stored word
 * whenever either bit is set. The arrow and icPresetWordSearchViews images are exposed for callers
 * but not written by this binding.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemSearchPresetWordsViewsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_preset_word_search_views, 2);
        // wordText, in slot 1, is not listed; it is found through its layout tag, which the
        // constructor clears once mapped.
        sViewsWithIds.put(R.id.arrow, 3);
    }

    public final ZHImageView arrow;
    public final ZHImageView icPresetWordSearchViews;
    private final ZHRelativeLayout rootLayout;
    private final ZHTextView wordText;
    private long mDirtyFlags;
    private String presetWord;

    public RecyclerItemSearchPresetWordsViewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.arrow = (ZHImageView) os[3];
        this.icPresetWordSearchViews = (ZHImageView) os[2];
        this.rootLayout = (ZHRelativeLayout) os[0];
        this.rootLayout.setTag(null);
        this.wordText = (ZHTextView) os[1];
        this.wordText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemSearchPresetWordsViewsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_search_preset_words_views_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemSearchPresetWordsViewsBinding(bindingComponent, view);
    }

    public void setPresetWord(String presetWord) {
        this.presetWord = presetWord;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Observers hear property id 17; the text view changes only on the scheduled
        // executeBindings.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String presetWord = this.presetWord;
        // Example: setPresetWord and then a rebind leaves the flags at 1, 1 & 3 = 1, and the word
        // is written; with no change since the last rebind the flags are 0 and the view is left
        // alone.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(wordText, presetWord);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bit 1 with bit 2, which also passes the 3 mask, so a full
            // invalidation rewrites the current word.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
