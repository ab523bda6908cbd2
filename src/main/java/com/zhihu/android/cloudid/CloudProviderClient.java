/*
 * Calls a provider method, passing arg and reading the reply's string under that same key; null
 * without a context or a reply.
 */
package com.zhihu.android.cloudid;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

class CloudProviderClient {
    public static String queryString(Context context, Uri uri, String method, String arg) {
        if (context == null) {
            return null;
        }
        Bundle bundle = context.getContentResolver().call(uri, method, arg, null);
        return (bundle != null) ? bundle.getString(arg, null) : null;
    }
}
