/*
 * Holds an error message and a separate detail string as an extra of type 21; the constructor
 * stores both unchecked, so either may be null.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * An error to monitor.
 */
public class ErrorMonitorAttr implements ZaExtraInfo {
    private final String errorMessage;
    private final String errorDetail;

    public ErrorMonitorAttr(String errorMessage, String errorDetail) {
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    @Override
    public int getExtraType() {
        return 21;
    }
}
