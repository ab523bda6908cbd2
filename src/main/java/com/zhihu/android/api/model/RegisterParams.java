/*
 * Builds the JSON body of a registration through two static factories. The four-argument factory
 * sets every field, and the three-argument one delegates to it with digits set to null.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

// The form of a phone registration: the phone, its SMS code, the name and the password.
public class RegisterParams {
    @JsonProperty("phone_no")
    public String phoneNo;

    @JsonProperty("password")
    public String password;

    @JsonProperty("digits")
    public String digits;

    @JsonProperty("fullname")
    public String fullName;

    /** An email registration, which has no SMS code. */
    public static RegisterParams create(String username, String password, String fullName) {
        // The username goes into phoneNo, since this form has no separate key for it.
        return create(username, password, null, fullName);
    }

    public static RegisterParams create(String phoneNo, String password, String digits, String fullName) {
        // A new object is made per call, and nulls pass through unchecked.
        RegisterParams params = new RegisterParams();
        params.phoneNo = phoneNo;
        params.password = password;
        params.digits = digits;
        params.fullName = fullName;
        return params;
    }
}
