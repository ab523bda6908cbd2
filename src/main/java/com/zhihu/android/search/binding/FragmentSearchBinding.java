/*
 * Binds the fragment_search layout to typed view fields, with no layout variables and nothing to
 * update after construction. The constructor finds the views through mapBindings, tags the root
 * with this binding and calls invalidateAll; executeBindings then only clears the dirty flag,
 * which is what hasPendingBindings reports.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.zhihu.android.app.ui.fragment.search.NonSwipeableSafeViewPager;
import com.zhihu.android.base.widget.ZHRecyclerView;
import com.zhihu.android.lite.R;

public class FragmentSearchBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array returned by mapBindings: view_pager to 1, swipe_search
     * to 2, empty_search to 3, while slot 0 is the root layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.swipe_search, 2);
        sViewsWithIds.put(R.id.empty_search, 3);
    }
    public final ZHRecyclerView recyclerView;
    private final FrameLayout rootLayout;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final NonSwipeableSafeViewPager viewPager;
    private long mDirtyFlags;

    public FragmentSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // The count 4 must cover every slot used below, 0 to 3; the casts assume the layout puts
        // views of these exact types at those ids, otherwise the constructor throws
        // ClassCastException.
        final Object[] os = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.recyclerView = (ZHRecyclerView) os[3];
        this.rootLayout = (FrameLayout) os[0];
        this.rootLayout.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) os[2];
        this.viewPager = (NonSwipeableSafeViewPager) os[1];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout is rejected with a
        // RuntimeException naming the tag.
        if (!"layout/fragment_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchBinding(bindingComponent, view);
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
