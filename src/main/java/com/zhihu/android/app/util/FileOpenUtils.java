/*
 * Opens a local file in another app. It builds an ACTION_VIEW intent whose data is a FileProvider
 * content uri, with a MIME type guessed from the file extension, then starts it. If no app can
 * handle the intent, it shows a toast.
 */
package com.zhihu.android.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.android.base.AppInfo;
import com.zhihu.android.base.util.FileUtils;

import java.io.File;

public class FileOpenUtils {
    public static Intent createViewFileIntent(Context context, File file) {
        // getMimeTypeFromExtension returns null for an unknown extension, which leaves the intent
        // with no type.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(file.getAbsolutePath()));
        Intent intent = new Intent("android.intent.action.VIEW");
        // The FileProvider authority is the app package name. The provider must be declared with
        // that authority, and the file must lie under one of its configured paths, or
        // getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, AppInfo.getPackageName(), file), type);
        // FLAG_ACTIVITY_NEW_TASK, needed when context is not an activity;
        // FLAG_GRANT_READ_URI_PERMISSION so the viewer can read the FileProvider uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void openFile(Context context, File file, String errorMessage) {
        Intent intent = createViewFileIntent(context, file);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (!TextUtils.isEmpty(errorMessage)) {
                // 0 is Toast.LENGTH_SHORT; with a null or empty errorMessage, a missing handler
                // goes unreported.
                Toast.makeText(context, errorMessage, 0).show();
            }
        }
    }
}
