/*
 * Lays list items out in a single column using LinearLayoutManager's default vertical,
 * non-reversed settings.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical layout manager of the lite lists.
 */
public class FixLinearLayoutManager extends LinearLayoutManager {

    public FixLinearLayoutManager(Context context) {
        super(context);
    }
}
