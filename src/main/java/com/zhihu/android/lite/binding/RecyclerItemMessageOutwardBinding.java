/*
 * Binds the outgoing chat message row. The constructor takes the outward text, card, image, upload
 * progress container and label, message container and send-state views from the inflated layout,
 * then queues a first binding. No data variables are bound. The one computed value is
 * outwardText's maximum width, set only when invalidateAll has marked bit 1: 305dp on screens
 * wider than 360dp and 241dp otherwise. Everything else is set by callers through the public
 * fields.
 */
package com.zhihu.android.lite.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.RoundRectView;
import com.zhihu.android.base.widget.ZHCardView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemMessageOutwardBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-mapped views fill slots 2 through 7. outwardText in slot 1 is located by its binding tag,
     * and the root is slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ZHTextView outwardText;
    public final ZHCardView coverOutward;
    public final ZHLinearLayout message;
    public final RoundRectView outwardImage;
    public final ZHLinearLayout progressContainer;
    public final ZHTextView progressText;
    public final ZHTextView sendState;
    private final ZHLinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.cover_outward, 2);
        sViewsWithIds.put(R.id.outward_image, 3);
        sViewsWithIds.put(R.id.progress_container, 4);
        sViewsWithIds.put(R.id.progress_text, 5);
        sViewsWithIds.put(R.id.message, 6);
        sViewsWithIds.put(R.id.send_state, 7);
    }

    public RecyclerItemMessageOutwardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots, matching the root, outwardText and the six id-mapped views.
        final Object[] binding = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        outwardText = (ZHTextView) binding[1];
        // outwardText is the only child with a binding expression, so its binding tag is removed
        // after capture.
        outwardText.setTag(null);
        coverOutward = (ZHCardView) binding[2];
        rootLayout = (ZHLinearLayout) binding[0];
        rootLayout.setTag(null);
        message = (ZHLinearLayout) binding[6];
        outwardImage = (RoundRectView) binding[3];
        progressContainer = (ZHLinearLayout) binding[4];
        progressText = (ZHTextView) binding[5];
        sendState = (ZHTextView) binding[7];
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemMessageOutwardBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_message_outward_0".equals(v.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
        }
        return new RecyclerItemMessageOutwardBinding(bindingComponent, v);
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
            // The flags are taken and zeroed together under the lock, so an invalidateAll arriving
            // from another thread is not lost.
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
            // Because the comparison is strict, a screen exactly as wide as the 360dp conversion
            // falls to 241dp. For example, a 411dp-wide screen caps the text at 305dp.
            if (DisplayUtils2.getScreenWidth(getRoot().getContext()) > DisplayUtils2.dpToPixel(getRoot().getContext(), 360.0f)) {
                maxMessage = DisplayUtils2.dpToPixel(getRoot().getContext(), 305.0f);
            } else {
                maxMessage = DisplayUtils2.dpToPixel(getRoot().getContext(), 241.0f);
            }
            this.outwardText.setMaxWidth(maxMessage);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 rather than OR-ing resets all flags to the single bit that the width
            // step checks.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // True from construction until the first executeBindings clears the flags, and
                // again after each invalidateAll.
                return true;
            }
            return false;
        }
    }
}
