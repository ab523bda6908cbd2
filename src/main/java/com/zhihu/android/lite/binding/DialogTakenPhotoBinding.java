/*
 * Wraps the taken-photo dialog layout and gives typed access to its camera and gallery buttons.
 * bind checks the root's layout tag before the constructor finds both buttons in the view tree. No
 * data flows into the views, so the dirty-flag methods only schedule one rebind at construction
 * and clear it when it runs.
 */
package com.zhihu.android.lite.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHButton;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.R;

public class DialogTakenPhotoBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slot indexes for mapBindings: the camera button is in slot 1, the gallery
     * button in slot 2, and the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.taken_photo_camera, 1);
        sViewsWithIds.put(R.id.taken_photo_gallery, 2);

    }

    private long mDirtyFlags;
    private final ZHLinearLayout rootLayout;
    public final ZHButton takenPhotoCamera;
    public final ZHButton takenPhotoGallery;

    public DialogTakenPhotoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;

        // Three slots: the root plus the two buttons listed in sViewsWithIds.
        Object[] mapBindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHLinearLayout) mapBindings[0];
        // Drops the layout tag that bind checked. setRootTag then stores this binding on the root
        // so it can be found from the view.
        this.rootLayout.setTag(null);
        this.takenPhotoCamera = (ZHButton) mapBindings[1];
        this.takenPhotoGallery = (ZHButton) mapBindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any value other than 0 counts as pending, and 1 is the only bit this class sets.
            this.mDirtyFlags = 1;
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
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Clearing the flags is the whole pass, because the layout binds no expressions.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // The constructor passes 0 to super, so no observable fields are registered and no change
        // is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public static DialogTakenPhotoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's tag, throwing a RuntimeException that
        // includes the tag it found.
        if ("layout/dialog_taken_photo_0".equals(view.getTag())) {
            return new DialogTakenPhotoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
