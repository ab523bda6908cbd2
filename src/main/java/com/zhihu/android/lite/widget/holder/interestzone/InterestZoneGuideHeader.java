/*
 * Holder for the guide list's header row, tied to InterestZoneGuideFragment.GuideHeaderModel
 * through @Layout; binding only checks the data type, and all content comes from the inflated
 * layout.
 */
package com.zhihu.android.lite.widget.holder.interestzone;

import android.view.View;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.feed.InterestZoneGuideFragment;
import com.zhihu.android.lite.widget.holder.BaseHolder;
import com.zhihu.android.sugaradapter.Layout;

@Layout(value = R.layout.recycler_item_interest_zone_guide_header, data = InterestZoneGuideFragment.GuideHeaderModel.class)
public class InterestZoneGuideHeader extends BaseHolder {

    public InterestZoneGuideHeader(View view) {
        super(view);
    }

    protected void bindItem(InterestZoneGuideFragment.GuideHeaderModel guideHeaderModel) {
        // The header shows static content only
    }

    @Override
    protected void onBindData(Object data) {
        // A cast failure on a wrong model type is the only effect binding can have.
        bindItem((InterestZoneGuideFragment.GuideHeaderModel) data);
    }
}
