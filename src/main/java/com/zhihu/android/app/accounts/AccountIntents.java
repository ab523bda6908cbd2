/*
 * One static helper builds the header value.
 */
package com.zhihu.android.app.accounts;

import com.zhihu.android.app.info.AppInfo;

// The client's own authorization, sent with the sign-in requests made before there is a token.
public class AccountIntents {

    /**
     * A client id of abc gives oauth abc.
     */
    public static String getAuthorizationHeader() {
        return "oauth " + AppInfo.getClientId();
    }
}
