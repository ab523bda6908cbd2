/*
 * Binds the launch-ad layout's views to fields and pushes one value, isCommercial, into the ad
 * label's visibility. Bit 1 of the dirty flags is set by setIsCommercial and bit 2 by
 * invalidateAll. executeBindings takes and clears the flags under the lock and updates the label
 * when either bit is set. The label field is private, so its visibility changes only through
 * isCommercial.
 */
package com.zhihu.android.feature.launchad.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhihu.android.app.ui.widget.LaunchAdPlayerView;
import com.zhihu.android.feature.launchad.R;

/**
 * Binding of fragment_launch_ad: the ad image, the video player, the skip button and its area,
 * the dark-mode badge, and the ad label that shows for commercial ads (isCommercial).
 */
public class FragmentLaunchAdBinding extends ViewDataBinding {
    /**
     * Maps the six view ids to slots 1 to 6 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_player, 1);
        sViewsWithIds.put(R.id.ad_image, 2);
        sViewsWithIds.put(R.id.dark_mode_badge, 3);
        sViewsWithIds.put(R.id.ad_label, 4);
        sViewsWithIds.put(R.id.skip_layout, 5);
        sViewsWithIds.put(R.id.skip_button, 6);
    }

    public final SimpleDraweeView adImage;
    public final View darkModeBadge;
    public final FrameLayout skipLayout;
    public final TextView skipButton;
    public final LaunchAdPlayerView videoPlayer;
    private final TextView adLabel;
    /**
     * False until setIsCommercial is called, so the first pass hides the label.
     */
    private boolean isCommercial;
    /**
     * -1 sets every bit, so the first executeBindings sees bits 1 and 2 and applies isCommercial.
     */
    private long dirtyFlags = -1;

    public FragmentLaunchAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 for the root and 1 to 6 for the views with ids. There are no included
        // layouts.
        Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        this.videoPlayer = (LaunchAdPlayerView) bindings[1];
        this.adImage = (SimpleDraweeView) bindings[2];
        this.darkModeBadge = (View) bindings[3];
        this.adLabel = (TextView) bindings[4];
        this.skipLayout = (FrameLayout) bindings[5];
        this.skipButton = (TextView) bindings[6];
        setRootTag(root);
        // Sets bit 2 and requests a pass, so the label gets its first visibility right after
        // construction.
        invalidateAll();
    }

    public static FragmentLaunchAdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag throws with the tag
        // found in the message.
        if ("layout/fragment_launch_ad_0".equals(view.getTag())) {
            return new FragmentLaunchAdBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setIsCommercial(boolean isCommercial) {
        this.isCommercial = isCommercial;
        synchronized (this) {
            // ORs in bit 1, so a pending bit 2 is kept rather than dropped.
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // setVariable rejects every id, so isCommercial can only be set through setIsCommercial.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and clearing inside the lock means a setIsCommercial call made during the
            // update sets a fresh bit and schedules another pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // After setIsCommercial(true) the flags are 1, and 1 & 3 is 1, so the label is shown.
        // After invalidateAll they are 2, and 2 & 3 is 2, so the label follows the current value.
        // With flags 0 the label is left alone.
        if ((flags & 3) != 0) {
            // GONE rather than INVISIBLE, so the label of a non-commercial ad takes up no space.
            adLabel.setVisibility(isCommercial ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than ORing it in, which drops a pending bit 1, but bit 2 alone
            // already refreshes the label.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, since the flags start at -1, until a pass clears them to 0.
            return dirtyFlags != 0;
        }
    }
}
