/*
 * Checked exception that carries an integer code, read back through getCode.
 */
package com.zhihu.android.lite.hybrid;

public final class ShareException extends Exception {

    private int code;
    public ShareException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
