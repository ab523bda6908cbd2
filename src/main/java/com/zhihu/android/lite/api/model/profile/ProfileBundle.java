/*
 * Immutable holder that ties a person to the first ebook and answer pages, so the three are passed
 * as one value; nothing here checks them for null.
 */
package com.zhihu.android.lite.api.model.profile;

import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.EBookList;
import com.zhihu.android.lite.api.model.ProfilePeople;

/** A person loaded together with the first of their ebooks and answers. */
public class ProfileBundle {

    public final ProfilePeople people;
    public final EBookList ebooks;
    public final AnswerList answers;

    public ProfileBundle(ProfilePeople people, EBookList ebooks, AnswerList answers) {
        this.people = people;
        this.ebooks = ebooks;
        this.answers = answers;
    }
}
