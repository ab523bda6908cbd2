/*
 * Collects triggers in the order added, duplicates included. addTrigger returns the group, so
 * calls can be chained.
 */
package com.zhihu.android.app.util.limit;

import java.util.ArrayList;
import java.util.List;

/**
 * The limit triggers that one screen holds.
 */
public class LimitGroup {
    public interface Trigger {
    }

    private final List<Trigger> triggers = new ArrayList<>();

    public LimitGroup addTrigger(Trigger trigger) {
        triggers.add(trigger);
        return this;
    }
}
