/*
 * A fixed list of package names filled once at class load. CloudIdLoader walks it in this order,
 * so earlier packages are queried first, and getPackages returns the shared list itself.
 */
package com.zhihu.android.cloudid;

import java.util.ArrayList;
import java.util.List;

class PackageWhitelist {
    private static final List<String> packages = new ArrayList<>();

    static {
        PackageWhitelist.packages.add("com.zhihu.android");
        PackageWhitelist.packages.add("com.zhihu.daily.android");
        PackageWhitelist.packages.add("com.zhihu.circlely.android");
        PackageWhitelist.packages.add("com.zhihu.android.lite");
    }

    public static List<String> getPackages() {
        return PackageWhitelist.packages;
    }
}
