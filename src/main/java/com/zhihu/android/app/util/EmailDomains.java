/*
 * Returns a fixed list of mail domains for completing email addresses.
 */
package com.zhihu.android.app.util;

import java.util.Arrays;
import java.util.List;

/** The common mail domains an email address is completed with. */
public class EmailDomains {

    public static List<String> getDomains() {
        // A new fixed-size list each call; add and remove throw UnsupportedOperationException.
        return Arrays.asList("gmail.com", "outlook.com", "hotmail.com", "yahoo.com", "qq.com", "163.com", "126.com", "sina.com", "icloud.com");
    }
}
