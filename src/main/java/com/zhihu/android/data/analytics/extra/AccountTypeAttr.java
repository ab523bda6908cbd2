/*
 * Carries the account side of an event in one of two forms: a prebuilt AccountInfo, or an account
 * type with an optional id and name. The shorter constructors fill the unused form with nulls, so
 * only one form is set when they are used. The four-argument constructor accepts both at once.
 * Every field is final and fixed at construction.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.AccountInfo;
import com.zhihu.za.proto.AccountType;

/**
 * The account an event is about: either a ready account info or its parts.
 */
public class AccountTypeAttr implements ZaExtraInfo {
    private final AccountInfo accountInfo;
    private final AccountType.Type accountType;
    private final String accountId;
    private final String accountName;

    public AccountTypeAttr(AccountInfo accountInfo, AccountType.Type accountType, String accountId, String accountName) {
        this.accountInfo = accountInfo;
        this.accountType = accountType;
        this.accountId = accountId;
        this.accountName = accountName;
    }

    /**
     * Sets the type only; the ready info, id and name are all null.
     */
    public AccountTypeAttr(AccountType.Type accountType) {
        this(null, accountType, null, null);
    }

    public AccountTypeAttr(AccountType.Type accountType, String accountId, String accountName) {
        this(null, accountType, accountId, accountName);
    }

    /**
     * Sets the ready info only; type, id and name are all null.
     */
    public AccountTypeAttr(AccountInfo accountInfo) {
        this(accountInfo, null, null, null);
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public AccountType.Type getAccountType() {
        return accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    @Override
    public int getExtraType() {
        return 18;
    }
}
