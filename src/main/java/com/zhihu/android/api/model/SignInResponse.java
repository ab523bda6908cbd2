package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** What the guest sign-in answers: the guest's account. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SignInResponse extends AccountInfo {
}
