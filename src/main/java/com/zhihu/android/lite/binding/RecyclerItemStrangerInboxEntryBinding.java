/*
 * Binds the stranger inbox entry row, whose only computed output is the unread badge. The badge is
 * shown when the held StrangerMessage is unread and made invisible, keeping its space, when the
 * message is read or absent. The constructor captures the avatar, badge, title and snippet views
 * and queues a first binding. Title, snippet and avatar are left for callers to fill.
 */
package com.zhihu.android.lite.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.StrangerMessage;

public class RecyclerItemStrangerInboxEntryBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Avatar, title and snippet take slots 2 to 4 by id. The badge in slot 1 is found by its
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleAvatarView avatar;
    public final ZHImageView unreadBadge;
    private final ZHRelativeLayout rootLayout;
    public final ZHTextView snippet;
    public final ZHTextView title;
    /**
     * Read by executeBindings; a null value binds as read.
     */
    private StrangerMessage strangerMessage;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.snippet, 4);
    }

    public RecyclerItemStrangerInboxEntryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] binding = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        avatar = (CircleAvatarView) binding[2];
        unreadBadge = (ZHImageView) binding[1];
        unreadBadge.setTag(null);
        rootLayout = (ZHRelativeLayout) binding[0];
        rootLayout.setTag(null);
        this.snippet = (ZHTextView) binding[4];
        title = (ZHTextView) binding[3];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemStrangerInboxEntryBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_stranger_inbox_entry_0".equals(v.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
        }
        return new RecyclerItemStrangerInboxEntryBinding(bindingComponent, v);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long oldFlag;
        int badgeVisible;
        synchronized (this) {
            oldFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final StrangerMessage strangerMessage = this.strangerMessage;
        if ((3 & oldFlag) != 0) {
            // A null strangerMessage counts as read, so the badge is hidden rather than the read
            // throwing.
            final boolean unread = strangerMessage != null ? strangerMessage.unread : false;
            if ((3 & oldFlag) != 0) {
                if (unread) {
                    oldFlag |= 8;
                } else {
                    oldFlag |= 4;
                }
            }
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            badgeVisible = unread ? View.VISIBLE : View.INVISIBLE;
        } else {
            badgeVisible = 0;
        }
        if ((3 & oldFlag) != 0) {
            this.unreadBadge.setVisibility(badgeVisible);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 lies within the mask 3 that executeBindings tests, so a full
            // invalidation refreshes the badge.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
