/*
 * Binds a comment screen whose root frame layout holds a card, a refresh layout, a list, a reply
 * container, a send button and an edit field. The constructor resolves the inflated tree into a
 * seven-slot array once, keeps the views as final fields and attaches itself to the root. No
 * variables are bound, so the dirty-flag methods only raise and clear a single "rebind pending"
 * bit. bind() checks the root's layout tag before any construction happens.
 */
package com.zhihu.android.lite.oldcomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.FixRefreshLayout;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHCardView;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHRecyclerView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.lite.R;

public class FragmentComment1Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array filled by mapBindings; slot 0 is the root, so ids start
     * at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHEditText commentEditView;
    public final ZHCardView commentInner;
    private long mDirtyFlags;
    private final ZHFrameLayout mboundView0;
    public final ZHRecyclerView recyclerView;
    public final ZHRelativeLayout replyContainer;
    public final ProgressButton sendButton;
    public final FixRefreshLayout swipeRefreshLayout;

    public FragmentComment1Binding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Starts with every bit set; invalidateAll below overwrites this with bit 1 before any
        // rebind can run.
        this.mDirtyFlags = -1;
        // Seven slots: the root plus the six ids registered in the static block. Each cast below
        // must use the same index given in sViewsWithIds, or it gets the wrong view.
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.commentEditView = (ZHEditText) bindings[6];
        this.commentInner = (ZHCardView) bindings[1];
        this.mboundView0 = (ZHFrameLayout) bindings[0];
        // The root's lookup tag is no longer needed once it is held in a field, so it is cleared.
        this.mboundView0.setTag(null);
        this.recyclerView = (ZHRecyclerView) bindings[3];
        this.replyContainer = (ZHRelativeLayout) bindings[4];
        this.sendButton = (ProgressButton) bindings[5];
        this.swipeRefreshLayout = (FixRefreshLayout) bindings[2];
        // Attaches this binding to the root so it can be found from that view later.
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentComment1Binding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag, or the tag of any other layout, fails equals and throws, so only a root
        // inflated from the matching layout gets a binding.
        if (!"layout/fragment_comment1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentComment1Binding(bindingComponent, view);
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Locked because invalidateAll sets the flags and executeBindings clears them, possibly on
        // different threads.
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
            // Bit 1 is the only flag used here; requestRebind then schedules executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No view depends on the flags; reading and zeroing them only ends the pending state
            // reported by hasPendingBindings.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds.put(R.id.comment_inner, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.reply_container, 4);
        sViewsWithIds.put(R.id.send_btn, 5);
        sViewsWithIds.put(R.id.comment_edit_view, 6);
    }
}
