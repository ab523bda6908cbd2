/*
 * Holds the code and message as finals; RiskControlHandler.handleRiskCodeWithMessage takes the
 * same pair and shows nothing for an empty message.
 */
package com.zhihu.android.app.event;

/**
 * A server's risk-control answer (an error code with its message), shown by RiskControlHandler.
 */
public class RiskControlEvent {
    private final int code;
    private final String message;

    public RiskControlEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
