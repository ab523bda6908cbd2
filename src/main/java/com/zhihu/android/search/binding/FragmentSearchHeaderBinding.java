/*
 * Binds the fragment_search_header layout, which includes a search_widget layout inside its
 * container, and forwards rebinding work to that nested SearchWidgetBinding. Bit 1 of mDirtyFlags
 * marks a change reported by the nested binding and bit 2 marks a full invalidation;
 * executeBindings clears both and rebinds the nested binding, and hasPendingBindings also asks it.
 */
package com.zhihu.android.search.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHSpace;
import com.zhihu.android.base.widget.ZHTabLayout;
import com.zhihu.android.lite.R;

public class FragmentSearchHeaderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;

    static {
        sIncludes = new IncludedLayouts(5);
        // Declares that slot 1, the container, holds the search_widget include, whose binding
        // lands in slot 2 of the mapped array.
        sIncludes.setIncludes(1, new String[]{"search_widget"}, new int[]{2}, new int[]{R.layout.search_widget});
    }

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_anchor, 3);
        sViewsWithIds.put(R.id.tabs, 4);
    }

    public final ZHSpace menuAnchor;
    public final ZHLinearLayout rootLayout;
    public final SearchWidgetBinding searchWidget;
    public final LinearLayout container;
    public final ZHTabLayout tabs;
    private long mDirtyFlags;

    public FragmentSearchHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed field, local field 0, which onFieldChange routes to
        // onChangeSearchWidget.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        final Object[] os = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.menuAnchor = (ZHSpace) os[3];
        this.rootLayout = (ZHLinearLayout) os[0];
        this.rootLayout.setTag(null);
        this.searchWidget = (SearchWidgetBinding) os[2];
        // Registers the included binding as a child, so that its rebind requests are passed up to
        // this binding.
        setContainedBinding(this.searchWidget);
        this.container = (LinearLayout) os[1];
        this.container.setTag(null);
        this.tabs = (ZHTabLayout) os[4];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentSearchHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_search_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchHeaderBinding(bindingComponent, view);
    }

    private boolean onChangeSearchWidget(SearchWidgetBinding SearchWidget, int fieldId) {
        // Only field id 0 marks bit 1 dirty; any other id is ignored and reported as unhandled by
        // returning false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int variableId) {
        switch (localFieldId) {
            case 0:
                return onChangeSearchWidget((SearchWidgetBinding) obj, variableId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        executeBindingsOn(searchWidget);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bit 1 is dropped; bit 2 alone already makes
            // hasPendingBindings true, and the nested binding is invalidated separately next.
            mDirtyFlags = 2L;
        }
        searchWidget.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending when either this binding's flags or the nested search widget's bindings are
        // outstanding.
        return searchWidget.hasPendingBindings();
    }
}
