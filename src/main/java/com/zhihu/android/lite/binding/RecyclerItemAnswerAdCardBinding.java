/*
 * Binds an answer-feed ad card layout and fills one view from data: the brand name text, taken
 * from the creative's brand. setCreative stores the creative, sets dirty bit 1 and requests a
 * rebind, while invalidateAll sets bit 256. executeBindings reads and clears the flags under the
 * lock, and if either bit is set it writes the brand name. This class sets none of the other
 * views; it only exposes them as fields. setVariable accepts nothing, so data reaches this binding
 * only through the setters.
 */
package com.zhihu.android.lite.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.api.model.Ad;
import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHSpace;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.widget.ZHQaAdRecyclerView;

public class RecyclerItemAnswerAdCardBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots 2 to 13 for mapBindings. Slot 1 is not listed because the brand name
     * view is found through its binding tag, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.right_container, 2);
        sViewsWithIds.put(R.id.menu_anchor, 3);
        sViewsWithIds.put(R.id.menu, 4);
        sViewsWithIds.put(R.id.source_layout, 5);
        sViewsWithIds.put(R.id.source_avatar, 6);
        sViewsWithIds.put(R.id.content_title, 7);
        sViewsWithIds.put(R.id.thumbnail_infos, 8);
        sViewsWithIds.put(R.id.content_excerpt, 9);
        sViewsWithIds.put(R.id.operate_layout, 10);
        sViewsWithIds.put(R.id.metric_one, 11);
        sViewsWithIds.put(R.id.dot, 12);
        sViewsWithIds.put(R.id.metric_two, 13);

    }

    public final ZHTextView brandName;
    public final ZHTextView contentExcerpt;
    public final ZHTextView contentTitle;
    private Ad ad;
    /**
     * Read by executeBindings. Setting it through setCreative is what sets bit 1, so the change
     * reaches the view.
     */
    private Ad.Creative creative;
    public final ZHTextView dot;
    private long mDirtyFlags;
    public final ZHImageView menu;
    public final ZHSpace menuAnchor;
    public final ZHTextView metricOne;
    public final ZHTextView metricTwo;
    public final ZHLinearLayout operateLayout;
    public final ZHFrameLayout rightContainer;
    private final ZHLinearLayout rootLayout;
    public final CircleAvatarView sourceAvatar;
    public final ZHLinearLayout sourceLayout;
    public final ZHQaAdRecyclerView thumbnailInfos;

    public RecyclerItemAnswerAdCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fourteen slots: the root, the tagged brand name view and the twelve ID-mapped views.
        Object[] mapBindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.contentExcerpt = (ZHTextView) mapBindings[9];
        this.contentTitle = (ZHTextView) mapBindings[7];
        this.dot = (ZHTextView) mapBindings[12];
        this.rootLayout = (ZHLinearLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.menu = (ZHImageView) mapBindings[4];
        this.menuAnchor = (ZHSpace) mapBindings[3];
        this.metricOne = (ZHTextView) mapBindings[11];
        this.metricTwo = (ZHTextView) mapBindings[13];
        this.operateLayout = (ZHLinearLayout) mapBindings[10];
        this.rightContainer = (ZHFrameLayout) mapBindings[2];
        this.sourceAvatar = (CircleAvatarView) mapBindings[6];
        this.sourceLayout = (ZHLinearLayout) mapBindings[5];
        this.brandName = (ZHTextView) mapBindings[1];
        // Removes the binding tag from the brand name view once it has been found.
        this.brandName.setTag(null);
        this.thumbnailInfos = (ZHQaAdRecyclerView) mapBindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is the all-dirty bit. executeBindings masks with 257, so either this bit or the
            // creative bit 1 refreshes the brand name.
            this.mDirtyFlags = 256;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The snapshot and reset happen under the lock, so a setCreative that arrives after
            // this point sets a new bit instead of being cleared along with this pass.
            this.mDirtyFlags = 0;
        }
        Ad.Creative creative = this.creative;
        String brandName = null;
        // Example: after setCreative the flags are 1, and 1 & 257 = 1, so the text is refreshed;
        // flags of 0 skip both blocks. A null creative, or a creative without a brand, leaves
        // brandName null, which sets the text to null.
        if ((dirtyFlags & 257) != 0) {
            Ad.Brand brand = creative != null ? creative.brand : null;
            if (brand != null) {
                brandName = brand.name;
            }
        }
        if ((dirtyFlags & 257) != 0) {
            TextViewBindingAdapter.setText(this.brandName, brandName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable is registered, because 0 is passed to super, so no field change is
        // handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable ID; callers use setCreative and setAd directly.
        return false;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    public void setCreative(Ad.Creative creative) {
        this.creative = creative;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        // Lets property observers of this binding hear of the change, and requestRebind then
        // schedules executeBindings to apply bit 1.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public static RecyclerItemAnswerAdCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is bound; anything else throws with the tag
        // shown.
        if ("layout/recycler_item_answer_ad_card_0".equals(view.getTag())) {
            return new RecyclerItemAnswerAdCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
