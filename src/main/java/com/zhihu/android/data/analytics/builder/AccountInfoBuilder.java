/*
 * Turns an account type, id and phone into an AccountInfo, passing each value on unchanged.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AccountInfo;
import com.zhihu.za.proto.AccountType;

/**
 * Builds the account info of an event.
 */
public class AccountInfoBuilder {
    public AccountInfo build(AccountType.Type accountType, String accountId, String phone) {
        return new AccountInfo.Builder().type(accountType).id(accountId).phone(phone).build();
    }
}
