/*
 * Exposes the font-size screen's views as typed fields, found once in the constructor: the preview
 * text, the panel, the small and large labels and the seek bar. bind checks that the root carries
 * this layout's tag before it constructs the binding. Nothing is bound from data, so
 * executeBindings only clears the dirty bit that invalidateAll sets at the end of construction.
 */
package com.zhihu.android.lite.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class FragmentFontSizeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for mapBindings: text 1, panel 2, small label 3, large label 4 and seek bar 5.
     * Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.font_size_panel, 2);
        sViewsWithIds.put(R.id.font_size_small, 3);
        sViewsWithIds.put(R.id.font_size_large, 4);
        sViewsWithIds.put(R.id.font_size_seekbar, 5);

    }

    public final ZHTextView fontSizeLarge;
    public final ZHRelativeLayout fontSizePanel;
    /**
     * Cast from slot 5, so the layout's view with this ID must be an AppCompatSeekBar, or the
     * constructor throws ClassCastException.
     */
    public final AppCompatSeekBar fontSizeSeekbar;
    public final ZHTextView fontSizeSmall;
    private long mDirtyFlags;
    private final ZHRelativeLayout rootLayout;
    public final ZHTextView text;

    public FragmentFontSizeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;

        // Six slots cover the root and the five ID-mapped views, and the casts below read them by
        // those indexes.
        Object[] mapBindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.fontSizeLarge = (ZHTextView) mapBindings[4];
        this.fontSizePanel = (ZHRelativeLayout) mapBindings[2];
        this.fontSizeSeekbar = (AppCompatSeekBar) mapBindings[5];
        this.fontSizeSmall = (ZHTextView) mapBindings[3];
        this.rootLayout = (ZHRelativeLayout) mapBindings[0];
        // Removes the tag from the root once it has been matched, before setRootTag stores this
        // binding there.
        this.rootLayout.setTag(null);
        this.text = (ZHTextView) mapBindings[1];
        setRootTag(root);
        // Moves the flags from -1 to the all-dirty bit 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after invalidateAll until executeBindings runs and sets the flags to zero.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Setting the flags to zero is all this pass does, since no view reads data.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every ID is refused with false.
        return false;
    }

    public static FragmentFontSizeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's tag exactly; otherwise a RuntimeException reports the
        // tag found.
        if ("layout/fragment_font_size_0".equals(view.getTag())) {
            return new FragmentFontSizeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
