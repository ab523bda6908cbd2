/*
 * Generic base over SugarHolder that the list holders here extend to bind one data type.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;

import com.zhihu.android.sugaradapter.SugarHolder;

/**
 * Base of the lite list holders.
 */
public abstract class BaseHolder<T> extends SugarHolder<T> {

    public BaseHolder(View view) {
        super(view);
    }
}
