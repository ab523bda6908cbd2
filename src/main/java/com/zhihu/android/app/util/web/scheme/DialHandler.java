/*
 * Opens the system dialer for a tel: URL, or shows a toast when no installed app can handle the
 * dial intent.
 */
package com.zhihu.android.app.util.web.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.res.R;

public class DialHandler {

    public boolean dial(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showToast(context, R.string.dial_app_not_found);
        } else {
            context.startActivity(intent);
        }
        // Returns true in both branches, so the caller treats the URL as handled even when no
        // dialer exists.
        return true;
    }

}
