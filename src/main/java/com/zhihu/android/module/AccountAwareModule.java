/*
 * Gives modules sign-in and sign-out callbacks. Each instance subscribes to AccountState events on
 * the RxBus when constructed. States with needsSync set go to onSignedIn and all others go to
 * onSignedOut, each with the state's account.
 */
package com.zhihu.android.module;

import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountState;
import com.zhihu.android.base.util.RxBus;

public abstract class AccountAwareModule extends BaseModule {
    public AccountAwareModule() {
        RxBus.getInstance().toObservable(AccountState.class)
                .subscribe(accountState -> {
                    if (accountState.needsSync) {
                        onSignedIn(accountState.account);
                    } else {
                        onSignedOut(accountState.account);
                    }
                });
    }

    protected abstract void onSignedIn(Account account);

    protected abstract void onSignedOut(Account account);
}
