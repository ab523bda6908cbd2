/*
 * Converts HTML strings to plain text or to styled Spanned text, using the flag-taking
 * Html.fromHtml on API 24 and later.
 */
package com.zhihu.android.app.util;

import android.annotation.TargetApi;
import android.text.Html;
import android.text.Spanned;

import com.zhihu.android.base.util.BuildConfigFlags;

public class HtmlUtils {
    public static String toPlainText(String htmlText) {
        return Html.fromHtml(htmlText).toString();
    }

    @TargetApi(24)
    public static Spanned toSpanned(String htmlText) {
        if (BuildConfigFlags.isNougatOrLater) {
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY, which matches the older single-argument call
            // below.
            return Html.fromHtml(htmlText, 0);
        }
        return Html.fromHtml(htmlText);
    }
}
