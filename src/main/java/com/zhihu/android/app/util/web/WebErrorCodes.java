/*
 * Each error value is a string resource id, so a caller turns it into text through a Context.
 */
package com.zhihu.android.app.util.web;

import com.zhihu.android.lite.R;

/** The errors that the old web actions answer with: each is the string resource of its message. */
public final class WebErrorCodes {

    public static final class WebErrorCode {
        public static final int UNAUTHORIZED = R.string.web_error_unauthorized;
    }
}
