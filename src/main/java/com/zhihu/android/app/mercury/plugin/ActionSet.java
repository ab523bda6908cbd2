/*
 * Collects the action names a plugin declares at registration; backed by a HashSet, so adding a
 * name twice keeps one entry.
 */
package com.zhihu.android.app.mercury.plugin;

import java.util.HashSet;
import java.util.Set;

public class ActionSet {
    Set<String> actions = new HashSet<String>();

    public Set<String> getActions() {
        return actions;
    }

    public void addAction(String action) {
        actions.add(action);
    }

    public ActionSet() {
    }
}
