/*
 * Holds the context and the EditText whose keywords it covers, both given once at construction and
 * never replaced. It adds nothing beyond the Trigger marker.
 */
package com.zhihu.android.app.util.limit.keyword;

import android.content.Context;
import android.widget.EditText;

import com.zhihu.android.app.util.limit.LimitGroup;

/**
 * A limit trigger on the keywords typed into a search input.
 */
public class CareersKeywordTrigger implements LimitGroup.Trigger {
    private final Context context;
    private final EditText input;

    public CareersKeywordTrigger(Context context, EditText input) {
        this.context = context;
        this.input = input;
    }
}
