/*
 * Binds the background, title and add-or-minus icon views of the B square layout into
 * InterestZoneSquareItemHolderForB by id once the layout is inflated.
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

public final class InterestZoneSquareItemHolderForB$InjectDelegateImpl implements InjectDelegate {
    @Override
    @SuppressLint({"ResourceType"})
    public <SH extends SugarHolder> void injectView(SH sh, View view) {
        if (sh instanceof InterestZoneSquareItemHolderForB) {
            InterestZoneSquareItemHolderForB item = (InterestZoneSquareItemHolderForB) sh;
            item.backgroundImage = (ZHThemedDraweeView) view.findViewById(R.id.bg_zone);
            item.titleView = (TextView) view.findViewById(R.id.title);
            // The add-or-minus icon goes into the field named checkBox; bindItem swaps its
            // drawable between ic_add and ic_minus.
            item.checkBox = (ImageView) view.findViewById(R.id.ic_add_or_minus);
        }
    }
}
