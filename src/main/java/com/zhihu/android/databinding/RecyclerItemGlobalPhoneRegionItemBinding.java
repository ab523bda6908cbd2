/*
 * Binds a recycler-item layout for one phone region: an info layout holding the region name and
 * code, plus a divider view. bind gives each item view its own instance, and it needs the root tag
 * for this layout. The constructor caches the four views so callers set their content through the
 * public fields. The binding itself binds no data, and its rebind methods only track a dirty flag.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.view.ZHView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemGlobalPhoneRegionItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot numbers for the four ids in layout order; the root takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * A plain view taken from slot 4.
     */
    public final ZHView divider;
    private long mDirtyFlags;

    private final ZHLinearLayout rootLayout;

    /**
     * Read from slot 3.
     */
    public final ZHTextView phoneRegionCode;

    public final ZHRelativeLayout phoneRegionInfoLayout;

    public final ZHTextView phoneRegionName;

    static {
        sViewsWithIds.put(R.id.phone_region_info_layout, 1);
        sViewsWithIds.put(R.id.phone_region_name, 2);
        sViewsWithIds.put(R.id.phone_region_code, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    public RecyclerItemGlobalPhoneRegionItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // 5 slots: the root plus four mapped views.
        Object[] bind = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.divider = (ZHView) bind[4];
        this.rootLayout = (ZHLinearLayout) bind[0];
        // Clears the layout tag on the root after mapping.
        this.rootLayout.setTag(null);
        this.phoneRegionCode = (ZHTextView) bind[3];
        this.phoneRegionInfoLayout = (ZHRelativeLayout) bind[1];
        this.phoneRegionName = (ZHTextView) bind[2];
        setRootTag(view);
        // Replaces the -1 with 1 and requests a rebind.
        invalidateAll();
    }

    public static RecyclerItemGlobalPhoneRegionItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or untagged, throws here.
        if ("layout/recycler_item_global_phone_region_item_0".equals(view.getTag())) {
            return new RecyclerItemGlobalPhoneRegionItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flag.
            this.mDirtyFlags = 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Nonzero means a rebind has been requested and not yet run.
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so the result is false for every id.
        return false;
    }
}
