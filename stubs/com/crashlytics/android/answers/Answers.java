// Stand-in for Crashlytics Answers (usage events service; not served by a registry): writes each
// event to logcat instead of sending it.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    /**
     * Never null here, unlike the real getInstance, which is null until Fabric starts the kit.
     */
    public static Answers getInstance() {
        return INSTANCE;
    }

    private void log(AnswersEvent event) {
        Log.d("Answers", String.valueOf(event));
    }

    public void logSignUp(SignUpEvent event) {
        log(event);
    }

    public void logLogin(LoginEvent event) {
        log(event);
    }

    public void logSearch(SearchEvent event) {
        log(event);
    }

    public void logShare(ShareEvent event) {
        log(event);
    }

    public void logContentView(ContentViewEvent event) {
        log(event);
    }
}
