// Stand-in for the QQ SDK (com.tencent.tauth, not served by a registry); only the members the app calls.
package com.tencent.tauth;

/** Receives the result of a sign-in or a share. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
