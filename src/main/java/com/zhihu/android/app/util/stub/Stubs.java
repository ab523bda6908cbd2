/*
 * Keeps sign-in steps in one static list and writes them to the debug log in a batch, each step
 * prefixed with a user id. Every method locks the class, so steps added from several threads keep
 * their order and flush never sees a half-added step.
 */
package com.zhihu.android.app.util.stub;

import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.base.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in breadcrumbs: log keeps a step, flush writes the kept steps to the log under the user
 * read by the last init.
 */
public final class Stubs {
    private static final List<String> steps = new ArrayList<>();
    private static String user = "guest";

    private Stubs() {
    }

    public static synchronized void init() {
        AccountManager manager = AccountManager.getInstance();
        // Falls back to "guest" both when no one is signed in and when the signed-in account has
        // no people record.
        user = manager.isSignedIn() && manager.getAccount().getPeople() != null
                ? manager.getAccount().getPeople().id : "guest";
    }

    public static synchronized void log(String step) {
        steps.add(step);
    }

    public static synchronized void flush() {
        for (String step : steps) {
            Logger.debug("Stubs", user + ": " + step);
        }
        // Cleared after writing, so a second flush with no new steps logs nothing.
        steps.clear();
    }
}
