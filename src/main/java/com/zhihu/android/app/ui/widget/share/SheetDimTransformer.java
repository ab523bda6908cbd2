package com.zhihu.android.app.ui.widget.share;

import android.annotation.TargetApi;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.ViewTransformer;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.res.R2;

public class SheetDimTransformer implements ViewTransformer {
    private BaseFragment fragment;
    private int offset;
    private boolean transformed;
    private int dimColor;

    public SheetDimTransformer(BaseFragment fragment) {
        // Default offset is the screen height minus the status bar height, read from the
        // fragment's context.
        this(fragment, DisplayUtils2.getScreenHeight(fragment.getContext()) - DisplayUtils2.getStatusBarHeight(fragment.getContext()));
    }

    public SheetDimTransformer(BaseFragment fragment, int offset) {
        this(fragment, offset, Integer.MAX_VALUE);
    }

    /**
     * Integer.MAX_VALUE stands for "no colour given" and is replaced by the resource colour, so
     * that exact value can never be passed as a real dim colour.
     */
    public SheetDimTransformer(BaseFragment fragment, int offset, int dimColor) {
        this.fragment = fragment;
        this.offset = offset;
        this.dimColor = dimColor;
        // Integer.MAX_VALUE means no colour was given
        if (this.dimColor == Integer.MAX_VALUE) {
            this.dimColor = ContextCompat.getColor(this.fragment.getContext(), R2.ColorRes.color_ff176eb9_ff1e282d);
        }
    }

    @Override
    @TargetApi(21)
    public float getDimAlpha(float showRatio, float previousShowRatio, float maxTranslateY, BottomSheetLayout parent, View sheet) {
        this.transformed = true;
        // Dim follows the ratio of current to previous show ratio, scaled to 0.54; a
        // previousShowRatio of zero gives no dim.
        if (previousShowRatio == 0f) {
            return 0f;
        }
        return (showRatio / previousShowRatio) * 0.54f;
    }

    @Override
    public void transformView(float showRatio, float previousShowRatio, float maxTranslateY, BottomSheetLayout parent, View sheet) {
    }
}
