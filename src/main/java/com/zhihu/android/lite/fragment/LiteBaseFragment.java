/*
 * Base for the app's toolbar fragments: after the parent sets up the system bar it tints the
 * toolbar title and icons with one shared colour, and it renders every non-empty secondary title
 * in bold.
 */
package com.zhihu.android.lite.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.lite.R;

public abstract class LiteBaseFragment extends BaseToolbarFragment {

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        setTitleColor(ContextCompat.getColor(getContext(), R.color.L_BK_03));
        toolbar.setTintColorResource(R.color.L_BK_03);
    }

    @Override
    public void setTitle2(CharSequence title) {
        // Empty or null titles go up as null rather than as an empty bold span; any other text is
        // wrapped whole in a single bold span.
        if (TextUtils.isEmpty(title)) {
            super.setTitle2((CharSequence) null);
        } else {
            SpannableStringBuilder cTitle = new SpannableStringBuilder(title);
            cTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, cTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setTitle2(cTitle);
        }
    }
}
