/*
 * Puts a card, a list and attached bytes into one module.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ListInfo;
import com.zhihu.za.proto.ModuleInfo;

/**
 * Builds one module of an event: its card, its list and its attached bytes.
 */
public class ModuleInfoBuilder {
    public ModuleInfo build(CardInfo card, ListInfo list, String attachedInfoBytes) {
        return new ModuleInfo.Builder().card(card).list(list).attached_info_bytes(attachedInfoBytes).build();
    }
}
