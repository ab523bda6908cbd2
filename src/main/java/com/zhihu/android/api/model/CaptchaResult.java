/*
 * Jackson model of a captcha reply: a success flag, whether to show a captcha, and the image data.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Whether an image captcha is needed before a code is sent, or the captcha image (base64). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaptchaResult {

    @JsonProperty("success")
    public boolean success;

    @JsonProperty("show_captcha")
    public boolean showCaptcha;

    /**
     * The img_base64 key fills imageData, which is still base64 text.
     */
    @JsonProperty("img_base64")
    public String imageData;
}
