/*
 * Wraps models as adapter items with the matching profession row types: region models go to the
 * TextPairHolder rows and plain strings to the TitleHolder rows.
 */
package com.zhihu.android.app.ui.widget.item;

import com.zhihu.android.api.model.GlobalPhoneInfo;
import com.zhihu.android.base.widget.adapter.BaseAdapter2;

public class ItemFactory {
    public static BaseAdapter2.AdapterItem wrapModel(GlobalPhoneInfo model) {
        return new BaseAdapter2.AdapterItem<>(ProfessionItems.TYPE_REGION, model);
    }

    public static BaseAdapter2.AdapterItem wrapString(String text) {
        // The string becomes a TYPE_PROFESSION row, which TitleHolder casts back to String.
        return new BaseAdapter2.AdapterItem<>(ProfessionItems.TYPE_PROFESSION, text);
    }
}
