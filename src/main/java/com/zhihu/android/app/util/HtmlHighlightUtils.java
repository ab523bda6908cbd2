/*
 * Turns search text whose keywords are wrapped in <em> tags into a styled Spanned. Each opening
 * tag becomes a font tag with the given color, or a resource-defined opening label when no color
 * is given. Each closing tag becomes a resource-defined closing label, and the result is parsed
 * with Html.fromHtml. Small helpers strip the tags, measure display width and pad text that ends
 * in an ASCII letter or digit.
 */
package com.zhihu.android.app.util;

import android.text.Html;
import android.text.Spanned;

import com.zhihu.android.base.R;
import com.zhihu.android.module.AppHolder;

/**
 * 搜索结果的关键字高亮处理
 */
public class HtmlHighlightUtils {
    public static Spanned buildHighlightText(String text, String highlightColor) {
        if (isEmpty(text)) {
            // Null or empty input returns null, not an empty Spanned.
            return null;
        }

        if (isEmpty(highlightColor)) {
            text = text.replaceAll("<em>", AppHolder.instance.getString(R.string.search_color_left_label));
        } else {
            text = text.replaceAll("<em>", "<font color='" + highlightColor + "'>");
        }

        text = text.replaceAll("</em>", AppHolder.instance.getString(R.string.search_color_end_label));
        return Html.fromHtml(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean endsWithLetterOrDigit(String text) {
        // Text must be non-empty; an empty string makes charAt throw
        // StringIndexOutOfBoundsException.
        char c = text.charAt(text.length() - 1);
        return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z') || ('0' <= c && c <= '9');
    }

    public static String padIfAlnumEnd(String text) {
        return endsWithLetterOrDigit(text) ? text + " " : text;
    }

    public static int getDisplayWidth(String text) {
        if (isEmpty(text)) {
            return 0;
        }
        // Any character above 0xff counts as two units. Example: "ab中" becomes "ab__", so the
        // width is 4.
        return text.replaceAll("[^\\x00-\\xff]", "__").length();
    }

    public static Spanned toHighlightSpanned(String text) {
        return buildHighlightText(text, null);
    }

    public static String stripEmTags(String text) {
        // Null or empty input returns null; otherwise every <em> and </em> is removed.
        return isEmpty(text) ? null : text.replace("<em>", "").replace("</em>", "");
    }
}
