/*
 * Binds the recycler_item_search_hot_words_ad_views layout to a SearchPresetMessage, copying its
 * mquery into queryText and its floorpageFlag into the private floorpageText. setPresetMessage
 * stores the message, sets bit 1 and schedules a rebind; invalidateAll sets bit 2; executeBindings
 * takes and clears the flags and, when either bit is set, writes both fields to the text views.
 * The presetAd image is exposed but not written here.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.api.model.SearchPresetMessage;
import com.zhihu.android.base.widget.ZHDraweeView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemSearchHotWordsAdViewsBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only preset_ad is looked up by id; queryText and floorpageText in slots 1 and 2 are
        // found by their layout tags, which the constructor clears after mapping.
        sViewsWithIds.put(R.id.preset_ad, 3);
    }

    public final ZHTextView queryText;
    public final ZHDraweeView presetAd;
    private final ZHLinearLayout rootLayout;
    private final ZHTextView floorpageText;
    private long mDirtyFlags;
    private SearchPresetMessage presetMessage;

    public RecyclerItemSearchHotWordsAdViewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.queryText = (ZHTextView) os[1];
        this.queryText.setTag(null);
        this.rootLayout = (ZHLinearLayout) os[0];
        this.rootLayout.setTag(null);
        this.floorpageText = (ZHTextView) os[2];
        this.floorpageText.setTag(null);
        this.presetAd = (ZHDraweeView) os[3];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemSearchHotWordsAdViewsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_search_hot_words_ad_views_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemSearchHotWordsAdViewsBinding(bindingComponent, view);
    }

    public void setPresetMessage(SearchPresetMessage presetMessage) {
        this.presetMessage = presetMessage;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies observers with property id 17 before the views change; the text views update
        // later, in executeBindings.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String floorpageFlag = null;
        long dirtyFlags = 0;
        String mquery = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SearchPresetMessage presetMessage = this.presetMessage;
        if ((dirtyFlags & 3L) != 0) {
            // With a null message both locals stay null, so both text views are given null rather
            // than keeping old text. Example: flags of 2 after invalidateAll with no message set
            // give 2 & 3 = 2, so both setText calls run with null.
            if (presetMessage != null) {
                floorpageFlag = presetMessage.floorpageFlag;
                mquery = presetMessage.mquery;
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(queryText, mquery);
            TextViewBindingAdapter.setText(floorpageText, floorpageFlag);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending bit 1 is replaced by bit 2; either bit passes
            // the 3 mask, so the message is still applied.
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
