/*
 * Interface other modules call to learn whether a user is signed in and to read that Account.
 */
package com.zhihu.android.accountapi;

import com.zhihu.android.app.accounts.Account;

// The signed-in account as other modules see it (through ServiceRegistry).
public interface AccountHolder {
    boolean isSignedIn();

    Account getAccount();
}
