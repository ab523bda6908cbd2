// Stand-in for the WeChat OpenSDK (not served by a registry); only the members the app calls.
package com.tencent.mm.opensdk.modelbase;

/** A request handed to the WeChat stand-in, or from it to the app. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
