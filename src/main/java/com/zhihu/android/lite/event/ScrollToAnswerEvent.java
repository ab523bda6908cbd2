/*
 * Carries a question id and an answer id, both fixed at construction, to whatever listener handles
 * the event.
 */
package com.zhihu.android.lite.event;

/** Asks the question screen of questionId to scroll its list to answerId. */
public class ScrollToAnswerEvent {
    private final long questionId;
    private final long answerId;

    public ScrollToAnswerEvent(long questionId, long answerId) {
        this.questionId = questionId;
        this.answerId = answerId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public long getAnswerId() {
        return answerId;
    }
}
