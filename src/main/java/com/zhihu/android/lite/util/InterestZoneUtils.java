/*
 * Builds the preference key for first use of the interest zone, suffixed with the signed-in user's
 * id, or 0 when signed out.
 */
package com.zhihu.android.lite.util;

import com.zhihu.android.app.accounts.AccountManager;

public final class InterestZoneUtils {

    public   static String getFirstUseKey() {

       return AccountManager.getInstance().isSignedIn()?"sp_key_first_use_interest_zone_" + AccountManager.getInstance().getAccount().getUserId():"sp_key_first_use_interest_zone_0";
    }
}
