/*
 * Walks the mention spans in order of start, escapes the plain text before each one and writes the
 * span as an anchor with the span's URL and the person's id, then escapes the remaining tail and
 * trims the whole.
 */
package com.zhihu.android.comment.utils;

import android.text.Html;
import android.text.Spanned;

/** The text of a comment being written, as the HTML the server takes: text escaped, mentions as links. */
public class CommentTextUtils {
    public static String toContent(Spanned text) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        MentionURLSpan[] spans = text.getSpans(0, text.length(), MentionURLSpan.class);
        // getSpans need not return spans in text order, so they are sorted by start before the
        // text between them is cut.
        java.util.Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        for (MentionURLSpan span : spans) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            // Example: for "Hi @Ann!" with a span on "@Ann", this appends "Hi ", the anchor wraps
            // "@Ann", and the tail step after the loop adds "!".
            builder.append(Html.escapeHtml(text.subSequence(start, spanStart)));
            // The data-hash attribute takes the mentioned person's id from the span, and the
            // visible mention text is escaped like the rest.
            builder.append("<a href=\"").append(span.getURL()).append("\" class=\"member_mention\" data-hash=\"")
                    .append(span.getPeople().id).append("\">")
                    .append(Html.escapeHtml(text.subSequence(spanStart, spanEnd))).append("</a>");
            start = spanEnd;
        }
        builder.append(Html.escapeHtml(text.subSequence(start, text.length())));
        // Trimming comes after escaping, so leading and trailing spaces and new lines are dropped;
        // empty text gives the empty string.
        return builder.toString().trim();
    }
}
