/*
 * Combines the preferences store and the external file: reads prefer preferences and fall back to
 * the file, and writes go to both in encoded form.
 */
package com.zhihu.android.cloudid;

import android.content.Context;
import android.text.TextUtils;

// 负责云ID存储逻辑
class CloudIdStore {
    public static String getCloudId(Context context) {
        if (context == null) return null;

        String firstStored = null;
        String prefsStored = CloudIdPrefs.getSavedCloudId(context);
        // The file is consulted only when preferences hold nothing and storage is mounted; a file
        // value that fails decode yields null.
        if (TextUtils.isEmpty(prefsStored)) {
            if (CloudIdFile.isExternalStorageMounted()) {
                String fileStored = CloudIdFile.readCloudIdFile(context);
                firstStored = CloudIdCodec.decode(fileStored);
            }
        } else {
            // 解码失败时直接使用存储的原始值
            firstStored = CloudIdCodec.decode(prefsStored);
            if (TextUtils.isEmpty(firstStored)) {
                firstStored = prefsStored;
            }
        }

        return firstStored;
    }

    public static void saveCloudId(Context context, String cloudId) {
        if (context == null) return;
        // Encoding an empty ID gives null, which still reaches preferences while the file write
        // skips it.
        String toStore = CloudIdCodec.encode(cloudId);
        // 存储到共享首选项中
        CloudIdPrefs.saveCloudIdPref(context, toStore);

        // 如果外部存储（比如SDCard）可用
        if (CloudIdFile.isExternalStorageMounted()) {
            // 存储到外部文件中
            CloudIdFile.writeCloudIdFile(context, toStore);
        }
    }
}
