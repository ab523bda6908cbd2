/*
 * Builds an Authorization header value from the current account's access token.
 */
package com.zhihu.android.app.util;

import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.accounts.AccountManager;

/** The Authorization header of the signed-in account, or the client's own before there is one. */
public class AccountUtils {

    public static String getAuthorization() {
        Account account = AccountManager.getInstance().getAccount();
        // With no account or no token, the client header from AccountIntents is used; otherwise,
        // for example, token abc gives "Bearer abc".
        if (account == null || account.getAccessToken() == null) {
            return AccountIntents.getAuthorizationHeader();
        }
        return "Bearer " + account.getAccessToken();
    }
}
