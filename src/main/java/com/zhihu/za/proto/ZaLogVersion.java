/*
 * Holds one public string constant, CURRENT_VERSION, for other code to read.
 */
package com.zhihu.za.proto;

public final class ZaLogVersion {
    public static final String CURRENT_VERSION = "2.3.99";
}
