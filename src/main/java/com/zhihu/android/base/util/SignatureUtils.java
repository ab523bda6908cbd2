/*
 * Reads the package manager's signing info for a package and reduces its first certificate to an
 * int hash, falling back to 0.
 */
package com.zhihu.android.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureUtils {

    /**
     * Hash of the first signing certificate of a package, or 0 when it cannot be read.
     */
    public static int getSignatureHash(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // A missing package and an empty signature list both give 0, so callers cannot tell
            // the two cases apart.
            return signatures != null && signatures.length > 0 ? signatures[0].hashCode() : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
