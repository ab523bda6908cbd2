/*
 * Three independent actions on one chat message, each reading the message's HTML content or its
 * id. The class holds no state.
 */
package com.zhihu.android.lite.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.zhihu.android.api.model.Message;
import com.zhihu.android.app.router.UrlRouter;

import java.net.URLEncoder;

/** The actions of a chat message's sheet: copy its text, report it, open one of its links. */
public class MessageActionHelper {

    public void copyContent(Message message, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // fromHtml strips the markup, so the clipboard gets plain text; null content copies an
        // empty string.
        clipboard.setPrimaryClip(ClipData.newPlainText(null,
                Html.fromHtml(message.content == null ? "" : message.content).toString()));
    }

    public void reportMessage(Message message, Activity activity) {
        // The message id and the word message are URL-encoded into the report page's query.
        String url = String.format("https://www.qa-community.example/report?id=%s&type=%s&source=android",
                URLEncoder.encode(message.id), URLEncoder.encode("message"));
        UrlRouter.openInAppWithFallback(activity, url, false);
    }

    /** The sheet lists each link of the message under its text; this opens the one with that text. */
    public void openLink(Message message, Context context, String linkText) {
        Spanned content = Html.fromHtml(message.content == null ? "" : message.content);
        // Scans the URL spans of the parsed content and opens the first one whose covered text
        // equals linkText. If none matches, nothing opens.
        for (URLSpan span : content.getSpans(0, content.length(), URLSpan.class)) {
            if (TextUtils.equals(linkText, content.subSequence(content.getSpanStart(span), content.getSpanEnd(span)))) {
                // The return stops after one link, even when several links share the same text.
                UrlRouter.openUrlOrFallback(context, span.getURL(), true);
                return;
            }
        }
    }
}
