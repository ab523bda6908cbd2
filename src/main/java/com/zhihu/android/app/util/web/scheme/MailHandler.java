/*
 * Hands a link to whatever app answers ACTION_SENDTO, or shows a toast when no such app is
 * installed. It returns true either way, so the caller sees the link as handled in both cases.
 */
package com.zhihu.android.app.util.web.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.res.R;

public class MailHandler {

    public boolean sendMail(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showToast(context, R.string.toast_no_mail_client);
        } else {
            context.startActivity(intent);
        }
        return true;
    }

}
