package com.zhihu.android.api.model;

/** A page of questions. */
public class QuestionList extends ZHObjectList<Question> {
}
