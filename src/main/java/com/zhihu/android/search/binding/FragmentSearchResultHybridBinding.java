/*
 * Binds the fragment_search_result_hybrid layout to its root FrameLayout and one view found by the
 * empty_search_hybrid id, with no variables to bind. The constructor maps both views, tags the
 * root and calls invalidateAll, after which executeBindings only resets the dirty flag checked by
 * hasPendingBindings.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.zhihu.android.lite.R;

public class FragmentSearchResultHybridBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_search_hybrid, 1);
    }

    public final View hybridView;
    public final FrameLayout rootLayout;
    private long mDirtyFlags;

    public FragmentSearchResultHybridBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // Two slots: 0 for the root, 1 for the view listed in sViewsWithIds; hybridView is typed
        // as plain View, so its cast cannot fail on the layout's actual widget class.
        final Object[] os = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.hybridView = (View) os[1];
        this.rootLayout = (FrameLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentSearchResultHybridBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is null or names another layout, throwing a RuntimeException
        // that includes the tag.
        if (!"layout/fragment_search_result_hybrid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchResultHybridBinding(bindingComponent, view);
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
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending and schedules executeBindings through requestRebind.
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
