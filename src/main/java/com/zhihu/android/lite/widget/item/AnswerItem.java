/*
 * Wraps one Answer so it can be its own row type, with the answer fixed at construction.
 */
package com.zhihu.android.lite.widget.item;

import com.zhihu.android.api.model.Answer;

/** One answer row of a question's answer list. */
public class AnswerItem {
    private final Answer answer;

    public AnswerItem(Answer answer) {
        this.answer = answer;
    }

    public Answer getAnswer() {
        return answer;
    }
}
