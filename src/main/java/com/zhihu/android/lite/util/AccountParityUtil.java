package com.zhihu.android.lite.util;

import com.zhihu.android.app.accounts.AccountManager;

/**
 * Splits accounts into two groups by the parity of their id's last character.
 */
public class AccountParityUtil {
    private static int charCode(char c) {
        return c;
    }

    // True when the last character of the current account's id has an even code, or when it can't be read.
    public static boolean isEvenIdSuffix() {
        boolean result = true;
        try {
            String id = AccountManager.getInstance().getAccount().getPeople().id;
            if (charCode(id.charAt(id.length() - 1)) % 2 != 0) {
                result = false;
            }
            return result;
        } catch (Exception e) {
            return true;
        }
    }
}
