/*
 * Binds the recycler_item_search_history_del layout, exposing the ZHImageView found by the
 * ic_empty id and keeping the ZHRelativeLayout root private. It carries no variables and no
 * observed fields: onFieldChange and setVariable always return false, and the dirty flag only
 * records whether invalidateAll has run since the last executeBindings.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.lite.R;

public class RecyclerItemSearchHistoryDelBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_empty, 1);
    }

    public final ZHImageView icEmpty;
    private final ZHRelativeLayout rootLayout;
    private long mDirtyFlags;

    public RecyclerItemSearchHistoryDelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Two slots are mapped, root at 0 and the ic_empty image at 1; the cast fails if the
        // layout uses another type there.
        final Object[] os = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.icEmpty = (ZHImageView) os[1];
        this.rootLayout = (ZHRelativeLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first executeBindings.
        invalidateAll();
    }

    public static RecyclerItemSearchHistoryDelBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged for any other layout, or untagged, is refused with a RuntimeException.
        if (!"layout/recycler_item_search_history_del_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemSearchHistoryDelBinding(bindingComponent, view);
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
        // Clearing the flag is the whole rebind, since there is no bound data; hasPendingBindings
        // turns false afterwards.
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
}
