/*
 * Maps a People object's flags to a ButtonStates code and to the state a tap should reach. The
 * object must not be null.
 */
package com.zhihu.android.app.ui.widget.button;

import com.zhihu.android.api.model.People;

/** The follow button state of a person, and the state a tap leads to. */
public final class ButtonUtils {
    private ButtonUtils() {
    }

    public static int getState(People people) {
        if (people.isBeBlocked) {
            return ButtonStates.BLOCKED;
        }
        // Example: following and followed gives 3; followed only gives 2.
        return people.following ? (people.followed ? 3 : 1) : (people.followed ? 2 : 0);
    }

    /** A blocked person is unblocked; otherwise the follow flag flips. */
    public static int getTargetState(People people) {
        int state = getState(people);
        // Example: state 3 is active, so the follow flag is cleared and the result is 2; state 2
        // becomes 3.
        return ButtonStates.isBlocked(state) ? 0 : ButtonStates.nextState(state, !ButtonStates.isActive(state));
    }
}
