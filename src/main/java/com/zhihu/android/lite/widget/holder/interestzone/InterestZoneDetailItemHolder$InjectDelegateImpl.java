/*
 * Copies view references from an inflated detail tile into the public fields of an
 * InterestZoneDetailItemHolder, looked up by view id and cast to their widget types, so the
 * holder's bind code can use them.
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

public final class InterestZoneDetailItemHolder$InjectDelegateImpl implements InjectDelegate {
    @Override
    @SuppressLint({"ResourceType"})
    public <SH extends SugarHolder> void injectView(SH sh, View view) {
        // Any other holder type is passed over, so its fields are left untouched.
        if (sh instanceof InterestZoneDetailItemHolder) {
            InterestZoneDetailItemHolder item = (InterestZoneDetailItemHolder) sh;
            item.backgroundImage = (ZHThemedDraweeView) view.findViewById(R.id.bg_zone);
            item.titleView = (TextView) view.findViewById(R.id.title);
            item.checkBox = (ImageView) view.findViewById(R.id.checkbox);
            item.markView = view.findViewById(R.id.mark_select);
        }
    }
}
