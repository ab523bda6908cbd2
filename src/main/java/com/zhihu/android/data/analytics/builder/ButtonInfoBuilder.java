/*
 * Wraps a button's text.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ButtonInfo;

/**
 * Builds the info of a button.
 */
public class ButtonInfoBuilder {
    public ButtonInfo build(String text) {
        return new ButtonInfo.Builder().text(text).build();
    }
}
