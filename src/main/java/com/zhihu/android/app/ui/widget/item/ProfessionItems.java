/*
 * Assigns the profession and phone-region row types from the shared CommonItems counter and pairs
 * two of them with layouts and holders.
 */
package com.zhihu.android.app.ui.widget.item;

import com.zhihu.android.account.R;
import com.zhihu.android.app.ui.widget.holder.TextPairHolder;
import com.zhihu.android.app.ui.widget.holder.TitleHolder;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

public class ProfessionItems {
    /**
     * Reading CommonItems.typeCounter initializes CommonItems first, so these values start at 6 or
     * above. If this class initializes before SearchItems, the values are 6 to 9; otherwise they
     * follow the search types. Compare against the constants, not literal numbers.
     */
    public static final int TYPE_PLACEHOLDER = CommonItems.typeCounter++;
    public static final int TYPE_PROFESSION = CommonItems.typeCounter++;
    @Deprecated
    public static final int TYPE_LEGACY = CommonItems.typeCounter++;
    public static final int TYPE_REGION = CommonItems.typeCounter++;

    public static BaseAdapter2.TabItem professionItem() {
        return new BaseAdapter2.TabItem(TYPE_PROFESSION, R.layout.recycler_item_profession_primary, TitleHolder.class);
    }

    public static BaseAdapter2.TabItem regionItem() {
        // Region rows use TextPairHolder, fed by ItemFactory.wrapModel with a GlobalPhoneInfo.
        return new BaseAdapter2.TabItem(TYPE_REGION, R.layout.recycler_item_global_phone_region_item, TextPairHolder.class);
    }
}
