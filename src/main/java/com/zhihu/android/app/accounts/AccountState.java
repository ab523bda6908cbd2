/*
 * Two final fields set once in the constructor and read directly.
 */
package com.zhihu.android.app.accounts;

// Posted on the RxBus when the account changes: needsSync after a sign-in, not after a sign-out.
public class AccountState {
    public final boolean needsSync;
    public final Account account;

    public AccountState(boolean needsSync, Account account) {
        this.needsSync = needsSync;
        this.account = account;
    }
}
