package com.zhihu.android.sugaradapter;

import android.view.View;

import com.zhihu.android.lite.R;

/** A raw holder that names its data class, as the first commit's raw BaseHolder subclasses do. */
@Layout(value = R.layout.recycler_item_space, data = String.class)
public class StringRow extends SugarHolder {
    public StringRow(View view) {
        super(view);
    }

    @Override
    protected void onBindData(Object data) {
    }
}
