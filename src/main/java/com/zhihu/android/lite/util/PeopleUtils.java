/*
 * Helpers for user-facing pronouns and for checking whether an id belongs to the signed-in
 * account.
 */
package com.zhihu.android.lite.util;

import android.text.TextUtils;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.module.AppHolder;

public class PeopleUtils {
    public static String getGenderPronoun(People people, int resId) {
        if (people == null) {
            // With no person the resource gets the neutral " TA "; gender 0 selects 她 and any
            // other value selects 他.
            return AppHolder.instance.getString(resId, " TA ");
        } else
            return AppHolder.instance.getString(resId, people.gender == 0 ? "她" : "他");
    }

    public static boolean isCurrentUser(String uid) {
        boolean res = false;
        try {
            Account account = AccountManager.getInstance().getAccount();
            // A signed-out state leaves the result false, as does any exception, such as an
            // account without people data.
            if (account != null && TextUtils.equals(uid, account.getPeople().id)) {
                res = true;
            }
        } catch (Exception e) {
        }
        return res;
    }
}
