// Stand-in for the WeChat OpenSDK (not served by a registry); only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

/** The answer to a request; errCode is one of {@link ErrCode}. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
