/*
 * Builds route URLs as strings.
 */
package com.zhihu.android.app.ui.fragment.search;

import android.net.Uri;

// Route URLs that search and sharing open.
public class SearchSchemes {
    // The invite-to-chat page (route zhihu://invite_to_chat?{extra_text?}) with the shared text.
    public static String inviteToChatScheme(String text) {
        Uri.Builder builder = Uri.parse("zhihu://invite_to_chat").buildUpon();
        // A null text leaves out extra_text; any other text is percent-encoded, so "a b" becomes
        // extra_text=a%20b.
        if (text != null) {
            builder.appendQueryParameter("extra_text", text);
        }
        return builder.build().toString();
    }
}
