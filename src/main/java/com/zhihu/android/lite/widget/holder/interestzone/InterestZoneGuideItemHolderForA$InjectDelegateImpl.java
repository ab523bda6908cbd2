/*
 * Copies the four view references of a guide tile into InterestZoneGuideItemHolderForA's public
 * fields by id, right after the layout is inflated, so bindItem can use them.
 */
package com.zhihu.android.lite.widget.holder.interestzone;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.android.app.ui.widget.ZHThemedDraweeView;
import com.zhihu.android.lite.R;
import com.zhihu.android.sugaradapter.InjectDelegate;
import com.zhihu.android.sugaradapter.SugarHolder;

public final class InterestZoneGuideItemHolderForA$InjectDelegateImpl implements InjectDelegate {
    @Override
    @SuppressLint({"ResourceType"})
    public <SH extends SugarHolder> void injectView(SH sh, View view) {
        // Other holder types are passed over; the ids match those of InterestZoneDetailItemHolder
        // because both use the same layout resource.
        if (sh instanceof InterestZoneGuideItemHolderForA) {
            InterestZoneGuideItemHolderForA item = (InterestZoneGuideItemHolderForA) sh;
            item.backgroundImage = (ZHThemedDraweeView) view.findViewById(R.id.bg_zone);
            item.titleView = (TextView) view.findViewById(R.id.title);
            item.checkBox = (ImageView) view.findViewById(R.id.checkbox);
            item.markView = view.findViewById(R.id.mark_select);
        }
    }
}
