/*
 * A flip-loading button whose face text follows the follow relation with a person.
 * setDefaultController binds a FollowAction that drives the button's clicks and state.
 * updateStatus lets the caller push a state read from a People object. applyState turns that state
 * number into one label.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.ui.widget.button.ButtonStates;
import com.zhihu.android.app.ui.widget.button.ButtonUtils;
import com.zhihu.android.app.ui.widget.button.FlipLoadingButton;
import com.zhihu.android.app.ui.widget.button.LoadingView;
import com.zhihu.android.app.ui.widget.button.action.FollowAction;
import com.zhihu.android.lite.R;

/** The follow button of a person: follow, following, follow back, mutual or unblock. */
public class ZHFollowPeopleButton2 extends FlipLoadingButton {
    private FollowAction action;

    public ZHFollowPeopleButton2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /** Binds the follow action of the person to this button. */
    public void setDefaultController(People people) {
        // A recycled button is rebound to a new person, so the previous action is released first
        // to keep the button tied to one person only.
        if (action != null) {
            action.release();
        }
        action = new FollowAction(people);
        action.bind(this);
    }

    public void updateStatus(People people, boolean animated) {
        // ButtonUtils computes the state number that applyState reads, optionally with the flip
        // animation.
        setState(ButtonUtils.getState(people), animated);
    }

    @Override
    protected void applyState(View face, int state) {
        // The blocked check comes first, so a blocked person always shows unblock whatever the
        // follow number. After it, state 3 shows mutual, 1 following, 2 follow back, and any other
        // value follow.
        int text = ButtonStates.isBlocked(state) ? R.string.btn_people_unblock
                : state == 3 ? R.string.btn_people_mutual
                : state == 1 ? R.string.btn_people_following
                : state == 2 ? R.string.btn_people_follow_back : R.string.btn_people_follow;
        ((LoadingView) face).setText(getContext().getString(text));
    }
}
