/*
 * Binds the incoming chat message row. The constructor pulls the avatar, name text, card, image,
 * message container and timestamp views out of the inflated layout, then schedules a first
 * binding. That binding has no data variables. Its only work, run when invalidateAll has set bit
 * 1, is to cap nameText's maximum width by screen size: 305dp on screens wider than 360dp and
 * 241dp otherwise. Callers fill the content through the public view fields.
 */
package com.zhihu.android.lite.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.RoundRectView;
import com.zhihu.android.base.widget.ZHCardView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemMessageIncomingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids map to array slots 2 through 6. Slot 1, nameText, is found through its
     * binding tag instead, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleAvatarView avatar;
    public final ZHTextView nameText;
    public final ZHCardView coverIncoming;
    public final ZHTextView createdTime;
    public final RoundRectView incomingImage;
    public final ZHLinearLayout message;
    private final ZHLinearLayout rootLayout;
    /**
     * Bit 1 means the width cap must be recomputed. Only invalidateAll sets it in this class.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.cover_incoming, 3);
        sViewsWithIds.put(R.id.incoming_image, 4);
        sViewsWithIds.put(R.id.message, 5);
        sViewsWithIds.put(R.id.created_time, 6);
    }

    public RecyclerItemMessageIncomingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root, nameText and the five id-mapped views.
        final Object[] binding = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        avatar = (CircleAvatarView) binding[2];
        nameText = (ZHTextView) binding[1];
        // nameText carries a binding expression, so its binding tag is cleared once the view is
        // captured.
        nameText.setTag(null);
        coverIncoming = (ZHCardView) binding[3];
        createdTime = (ZHTextView) binding[6];
        incomingImage = (RoundRectView) binding[4];
        rootLayout = (ZHLinearLayout) binding[0];
        rootLayout.setTag(null);
        message = (ZHLinearLayout) binding[5];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemMessageIncomingBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_message_incoming_0".equals(v.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
        }
        return new RecyclerItemMessageIncomingBinding(bindingComponent, v);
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
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so a rebind requested
            // meanwhile is kept for the next pass instead of being lost.
            oldFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((1 & oldFlag) != 0) {
            if (DisplayUtils2.getScreenWidth(getRoot().getContext()) > DisplayUtils2.dpToPixel(getRoot().getContext(), 360.0f)) {
                oldFlag |= 4;
            } else {
                oldFlag |= 2;
            }
        }
        if ((1 & oldFlag) != 0) {
            int maxMessage;
            // The comparison is strict: a screen whose width equals the 360dp conversion gets the
            // narrower 241dp cap. The screen is measured again on each pass, so a changed width
            // only takes effect after the next invalidateAll.
            if (DisplayUtils2.getScreenWidth(getRoot().getContext()) > DisplayUtils2.dpToPixel(getRoot().getContext(), 360.0f)) {
                maxMessage = DisplayUtils2.dpToPixel(getRoot().getContext(), 305.0f);
            } else {
                maxMessage = DisplayUtils2.dpToPixel(getRoot().getContext(), 241.0f);
            }
            this.nameText.setMaxWidth(maxMessage);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Marks the width cap dirty and queues executeBindings. requestRebind schedules the pass
        // rather than running it inline.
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
