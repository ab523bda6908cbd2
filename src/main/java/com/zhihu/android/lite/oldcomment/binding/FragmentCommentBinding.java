/*
 * Binds a comment screen whose root relative layout holds a refresh layout, a list, an input row
 * with an edit field and a send button, and an empty view. Construction resolves the tree into
 * seven slots, keeps each view as a final field and attaches the binding to the root. Nothing is
 * bound to data, so rebinding only clears a single pending bit. bind() accepts only a root that
 * carries this layout's tag.
 */
package com.zhihu.android.lite.oldcomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.FixRefreshLayout;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHRecyclerView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.lite.R;

public class FragmentCommentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View emptyView;
    public final ZHEditText input;
    private long mDirtyFlags;
    private final ZHRelativeLayout mboundView0;
    public final ZHRecyclerView recyclerView;
    public final ZHRelativeLayout inputLayout;
    public final ProgressButton send;
    /**
     * Fields and ids differ in name: reply_container fills inputLayout, send_btn fills send,
     * comment_edit_view fills input, and empty_view fills emptyView.
     */
    public final FixRefreshLayout swipeRefreshLayout;

    public FragmentCommentBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Seven slots: slot 0 is the root, and slots 1 to 6 follow the id map in the static block.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.emptyView = (View) bindings[6];
        this.input = (ZHEditText) bindings[5];
        this.mboundView0 = (ZHRelativeLayout) bindings[0];
        // The root is resolved through its lookup tag, which is then dropped.
        this.mboundView0.setTag(null);
        this.recyclerView = (ZHRecyclerView) bindings[2];
        this.inputLayout = (ZHRelativeLayout) bindings[3];
        this.send = (ProgressButton) bindings[4];
        this.swipeRefreshLayout = (FixRefreshLayout) bindings[1];
        // Stores this binding on the root view so later lookups on that view return it.
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is missing or names another layout causes a RuntimeException instead
        // of a mis-cast binding.
        if (!"layout/fragment_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCommentBinding(bindingComponent, view);
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Synchronized on the binding, which is the same lock invalidateAll and executeBindings
        // use.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Single flag bit for the whole binding; requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables to set, so false is returned for any id.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        // Rebinding has nothing to write, so it consists of taking and clearing the flags.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    static {
        // Slot numbers here must stay in step with the bindings[...] casts in the constructor.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.reply_container, 3);
        sViewsWithIds.put(R.id.send_btn, 4);
        sViewsWithIds.put(R.id.comment_edit_view, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
    }
}
