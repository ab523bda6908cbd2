/*
 * Integer follow states with helpers that test them and move between them. The "followed back"
 * half is kept across a follow toggle.
 */
package com.zhihu.android.app.ui.widget.button;

/**
 * The states of a follow button: 0 not following, 1 following, 2 followed by them only, 3 both
 * follow each other, 4 blocked. Following and mutual are the active states.
 */
public final class ButtonStates {
    public static final int BLOCKED = 4;

    private ButtonStates() {
    }

    public static boolean isActive(int state) {
        return state == 1 || state == 3;
    }

    public static boolean isBlocked(int state) {
        return state == BLOCKED;
    }

    public static int stateOf(boolean active) {
        return active ? 1 : 0;
    }

    /** The state after following (activated) or unfollowing, keeping whether they follow back. */
    public static int nextState(int state, boolean activated) {
        // Example: state 2 activated gives 3, and state 3 deactivated gives 2. Blocked (4) counts
        // as not followed back, so it becomes 1 or 0.
        boolean followedBack = state == 2 || state == 3;
        return activated ? (followedBack ? 3 : 1) : (followedBack ? 2 : 0);
    }
}
