/*
 * Reads and writes the encoded cloud ID in a per-package file under the external storage root,
 * outside the app's private data. Both operations swallow failures: a read returns null and a
 * write does nothing.
 */
package com.zhihu.android.cloudid;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class CloudIdFile {

    // 读取File文件内容
    static final String readCloudIdFile(Context context) {
        BufferedReader reader = null;
        String result = null;
        try {
            // The path is <external root>/zhihu/cloud<hash>.ini, where hash is the package name's
            // hashCode and may be negative, e.g. cloud-1234567.ini.
            File file = new File(getStorageDirectory(), getFileName(context));
            reader = new BufferedReader(new FileReader(file));

            StringBuffer sb = new StringBuffer();
            String s = "";
            // Lines are joined without separators, so any line breaks in the stored value are
            // lost.
            while ((s = reader.readLine()) != null) {
                sb.append(s);
            }

            result = sb.toString();
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 写入数据到File文件
    static final void writeCloudIdFile(Context context, String cloudId) {
        if (TextUtils.isEmpty(cloudId)) {
            return;
        }

        FileOutputStream outStream = null;
        try {
            File file = new File(getStorageDirectory(), getFileName(context));
            // Missing parent directories are created before the file.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            // Opened without append, so each write replaces the whole previous content.
            outStream = new FileOutputStream(file);
            // Bytes use the platform default charset.
            outStream.write(cloudId.getBytes());
        } catch (Exception e) {
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isExternalStorageMounted() {
        boolean mounted = false;
        try {
            // Any exception while reading the state counts as not mounted.
            mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {}
        return mounted;
    }

    public static String getStorageDirectory() {
        return Environment.getExternalStorageDirectory() + "/zhihu/";
    }

    private static String getFileName(Context context) {
        return "cloud" + context.getPackageName().hashCode() + ".ini";
    }
}
