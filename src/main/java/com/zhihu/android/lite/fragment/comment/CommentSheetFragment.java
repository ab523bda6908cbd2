/*
 * A comment sheet whose backdrop fades as the sheet is dragged. `createIntent` builds the base
 * container's intent and retargets it to this class. A progress listener turns the sheet's offset
 * into an alpha, which `getBackgroundColor` then applies.
 */
package com.zhihu.android.lite.fragment.comment;

import android.os.Bundle;
import android.view.View;

import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.ColorUtils;
import com.zhihu.android.comment.actionmenu.CommentContainerFragment;

public final class CommentSheetFragment extends CommentContainerFragment {
    /**
     * Starts at 0, the float default, until the first progress callback sets it.
     */
    private float alpha;

    public static ZHIntent createIntent(String resId, long resType) {
        ZHIntent intent = CommentContainerFragment.newIntent(resId, resType);
        intent.setTargetClass(CommentSheetFragment.class);
        return intent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.sheetLayout.setOnProgressListener(progress -> {
            // The offset is the sheet height minus the progress; with a height of 1000 and
            // progress of 400, the offset is 600, which `offsetToAlpha` converts.
            float offset = (float) this.sheetLayout.getHeight() - progress;
            alpha = this.sheetLayout.offsetToAlpha(offset);
            // invalidateBackground() is called after alpha is set, so the background color is worked out from the
            // new value.
            this.invalidateBackground();
        });
    }

    @Override
    protected int getBackgroundColor() {
        // Applies the current alpha to a fixed color.
        return ColorUtils.withAlpha(-16777216, alpha);
    }
}
