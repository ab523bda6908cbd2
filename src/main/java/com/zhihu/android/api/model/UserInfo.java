/*
 * Read from the account status answer, nested as status, then bind_phone. Any level is null when
 * the server leaves it out, and unknown keys are skipped at every level.
 */
package com.zhihu.android.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The signed-in member's account status as the server gives it, with the bind-phone prompt rules. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {

    @JsonProperty("status")
    public Status status;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Status {
        @JsonProperty("bind_phone")
        public BindPhoneStatus bindPhoneStatus;
    }

    /** The prompt's text, whether it may be put off (continue_step) and for how many seconds. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class BindPhoneStatus {
        @JsonProperty("tip")
        public String tip;

        /**
         * An int flag, not a boolean; 0 when absent.
         */
        @JsonProperty("continue_step")
        public int continueStep;

        /**
         * 0 when absent, so a missing value means no delay.
         */
        @JsonProperty("continue_time")
        public long continueTime;

        /**
         * Also an int flag; 0 when absent.
         */
        @JsonProperty("skip_ut_verification")
        public int skipUtVerification;
    }
}
