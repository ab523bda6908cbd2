/*
 * Bundles the three values of an activity result into one immutable object, so it can travel as a
 * single event.
 */
package com.zhihu.android.base.activity;

import android.content.Intent;

/**
 * Holds the result of an activity that a page started for a sign-in or an authorization; the page
 * posts it on the bus so that its listeners get it.
 */
public class AgentActivity {

    public static class ActivityResult {
        private final int requestCode;
        private final int resultCode;
        private final Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        /**
         * May be null, because onActivityResult receives no intent when the finished activity
         * returns none.
         */
        public Intent getData() {
            return data;
        }
    }
}
