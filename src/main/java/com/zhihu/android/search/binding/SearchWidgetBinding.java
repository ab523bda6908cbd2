/*
 * Holds typed references to the views of a search widget layout whose root view must carry the tag
 * "layout/search_widget_0". The constructor resolves every view once through mapBindings, using
 * the static id-to-slot table, and stores them in public final fields for callers to use directly.
 * The layout has no bindable variables, so setVariable and onFieldChange always return false and
 * executeBindings only clears the dirty flags. invalidateAll marks the binding dirty and asks for
 * a rebind, and hasPendingBindings reports whether that flag is still set.
 */
package com.zhihu.android.search.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.android.base.widget.ZHCardView;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHSpace;
import com.zhihu.android.lite.R;

public class SearchWidgetBinding extends android.databinding.ViewDataBinding {
    public final ZHCardView cardRoot;
    public final ZHImageView clearButton;
    public final ZHEditText input;
    public final ZHSpace menuAnchor;
    public final FrameLayout rightContainer;
    public final ZHImageView searchTypeArrow;
    public final TextView searchTypeTips;
    public final ZHFrameLayout root;
    public final LinearLayout tabTipArea;
    public final ZHImageView upButton;
    /**
     * Starts at -1 (every bit set) so the binding already counts as pending before the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    private final static android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings; slot 0 is the root,
     * which needs no entry here.
     */
    private final static SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        sViewsWithIds.put(R.id.card_root, 1);
        sViewsWithIds.put(R.id.menu_anchor, 2);
        sViewsWithIds.put(R.id.up, 3);
        sViewsWithIds.put(R.id.right_container, 4);
        sViewsWithIds.put(R.id.clear, 5);
        sViewsWithIds.put(R.id.tab_tip_area, 6);
        sViewsWithIds.put(R.id.search_type_tips, 7);
        sViewsWithIds.put(R.id.search_type_arrow, 8);
        sViewsWithIds.put(R.id.input, 9);
    }

    public SearchWidgetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the slot count: the root at 0 plus the nine ids at slots 1 to 9, so adding a view
        // needs both a new entry above and a larger count.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.cardRoot = (ZHCardView) bindings[1];
        this.clearButton = (ZHImageView) bindings[5];
        this.input = (ZHEditText) bindings[9];
        this.menuAnchor = (ZHSpace) bindings[2];
        this.rightContainer = (FrameLayout) bindings[4];
        this.searchTypeArrow = (ZHImageView) bindings[8];
        this.searchTypeTips = (TextView) bindings[7];
        this.root = (ZHFrameLayout) bindings[0];
        // Clears the root's layout tag once bind has already checked it.
        this.root.setTag(null);
        this.tabTipArea = (LinearLayout) bindings[6];
        this.upButton = (ZHImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static SearchWidgetBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check guards every cast in the constructor; any other view makes bind throw
        // instead.
        if ("layout/search_widget_0".equals(view.getTag())) {
            return new SearchWidgetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset in one locked step so a concurrent invalidateAll is not
        // lost between the read and the clear.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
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
