/*
 * An immutable pair of the question and the id it was redirected from, both fixed at construction
 * and exposed through getters.
 */
package com.zhihu.android.lite.widget.item;

import com.zhihu.android.api.model.Question;

/** The header row of a question screen; originId is the question that redirected here, or 0. */
public class QuestionHeaderItem {
    private final Question question;
    private final long originId;

    public QuestionHeaderItem(Question question, long originId) {
        this.question = question;
        this.originId = originId;
    }

    public Question getQuestion() {
        return question;
    }

    public long getOriginId() {
        return originId;
    }
}
