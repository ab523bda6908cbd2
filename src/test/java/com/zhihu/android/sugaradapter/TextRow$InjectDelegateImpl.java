package com.zhihu.android.sugaradapter;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;

public final class TextRow$InjectDelegateImpl implements InjectDelegate {
    @Override
    public <SH extends SugarHolder> void injectView(SH sh, View view) {
        ((TextRow) sh).text = (TextView) view.findViewById(R.id.text);
    }
}
