/*
 * Routes mailto: URLs to MailHandler and tel: URLs to DialHandler. The prefix match is
 * case-sensitive, and any other URL, including uppercase prefixes, returns false.
 */
package com.zhihu.android.app.util.web.scheme;

import android.content.Context;

public class SchemeHandler {

    public static boolean handle(Context context, String url) {
        if (url.startsWith("mailto:")) {
            return new MailHandler().sendMail(context, url);
        } else if (url.startsWith("tel:")) {
            return new DialHandler().dial(context, url);

        }
        return false;
    }

}
