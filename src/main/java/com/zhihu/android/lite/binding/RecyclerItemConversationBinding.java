/*
 * Binds a conversation list row to a Conversation. It shows the participant's name, shows the
 * updated-time text only when an update time exists, and shows the unread badge only when there
 * are unread messages. setConversation registers a listener on the conversation in observable slot
 * 0, stores the conversation and sets bit 1. Changes that the conversation reports come back
 * through onFieldChange as bit 1 for the whole object or bit 2 for the unread count, and
 * invalidateAll sets bit 4. executeBindings takes and clears the flags under the lock and updates
 * only the views whose masks match; the avatar, drawable view and snippet are exposed but never
 * set here.
 */
package com.zhihu.android.lite.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.app.ui.widget.MultiDrawableView;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.Conversation;

public class RecyclerItemConversationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots for mapBindings: avatar 4, name layout 5, drawable view 6 and snippet
     * 7. Slots 1 to 3 are the tagged views written from data, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.participant_name_layout, 5);
        sViewsWithIds.put(R.id.multi_draw, 6);
        sViewsWithIds.put(R.id.snippet, 7);

    }

    public final CircleAvatarView avatar;
    /**
     * Observed through registration slot 0, so it must be replaced through setConversation for the
     * listener to move with it.
     */
    private Conversation conversation;
    private long mDirtyFlags;
    public final MultiDrawableView multiDraw;
    public final ZHTextView name;
    public final ZHLinearLayout participantNameLayout;
    private final ZHRelativeLayout rootLayout;
    public final ZHTextView snippet;
    public final ZHImageView unreadBadge;
    public final ZHTextView updatedTimeText;

    public RecyclerItemConversationBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which the conversation uses.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;

        // Eight slots: the root, three tagged views and four ID-mapped views.
        Object[] mapBindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatar = (CircleAvatarView) mapBindings[4];
        this.unreadBadge = (ZHImageView) mapBindings[1];
        // The three views that executeBindings writes (badge, name and time) carry binding tags,
        // which are cleared here after lookup.
        this.unreadBadge.setTag(null);
        this.rootLayout = (ZHRelativeLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.multiDraw = (MultiDrawableView) mapBindings[6];
        this.name = (ZHTextView) mapBindings[3];
        this.name.setTag(null);
        this.participantNameLayout = (ZHLinearLayout) mapBindings[5];
        this.snippet = (ZHTextView) mapBindings[7];
        this.updatedTimeText = (ZHTextView) mapBindings[2];
        this.updatedTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 means rebind everything. It falls in both masks that executeBindings uses, 7
            // and 5.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Slot 0 is the only registration, the conversation, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeConversation((Conversation) obj, fieldId);
            default :
                return false;
        }
    }

    // fieldId 0 is a change of the whole object, 22 a change of the unread count
    private boolean onChangeConversation(Conversation conversation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            // Returning true tells the base class that the change affects this binding, so it
            // schedules a rebind.
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        // Other field IDs leave the flags unchanged and return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read outside the lock. A null conversation is treated as zero unread messages, zero time
        // and no participant.
        Conversation conversation = this.conversation;
        People participant = null;
        int unreadBadgeVisibility = 0;
        int updatedTimeTextVisibility = 0;
        // Mask 7 covers bits 1, 2 and 4, so a new conversation, an unread-count change or
        // invalidateAll each recompute the badge. Example: an unreadCount of 3 gives VISIBLE (0),
        // while an unreadCount of 0 or a null conversation gives INVISIBLE (4), which keeps the
        // badge's space in the layout.
        if ((dirtyFlags & 7) != 0) {
            long unreadCount;
            if (conversation != null) {
                unreadCount = conversation.unreadCount;
            } else {
                unreadCount = 0;
            }
            boolean hasUnread = unreadCount > 0;
            if ((dirtyFlags & 7) != 0) {
                if (hasUnread) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            unreadBadgeVisibility = hasUnread ? 0 : 4;
        }
        // Mask 5 covers only bits 1 and 4, so an unread-count change on its own (flags 2, and 2 &
        // 5 = 0) leaves the name and time text untouched. An updatedTime of 0 or less hides the
        // time text with INVISIBLE.
        if ((dirtyFlags & 5) != 0) {
            long updatedTime;
            if (conversation != null) {
                updatedTime = conversation.updatedTime;
                participant = conversation.participant;
            } else {
                updatedTime = 0;
                participant = null;
            }
            boolean hasUpdatedTime = updatedTime > 0;
            if ((dirtyFlags & 5) != 0) {
                if (hasUpdatedTime) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            updatedTimeTextVisibility = hasUpdatedTime ? 0 : 4;
        }
        if ((dirtyFlags & 5) != 0) {
            // A missing participant sets the name text to null.
            TextViewBindingAdapter.setText(this.name, participant != null ? participant.name : null);
            this.updatedTimeText.setVisibility(updatedTimeTextVisibility);
        }
        if ((dirtyFlags & 7) != 0) {
            this.unreadBadge.setVisibility(unreadBadgeVisibility);
        }
    }

    public Conversation getConversation() {
        return this.conversation;
    }

    public void setConversation(Conversation conversation) {
        // Moves the change listener from the previous conversation to the new one, or removes it
        // for null, before the object is stored.
        updateRegistration(0, conversation);
        this.conversation = conversation;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public static RecyclerItemConversationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is bound; any other tag throws with the tag shown.
        if ("layout/recycler_item_conversation_0".equals(view.getTag())) {
            return new RecyclerItemConversationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
