/*
 * Holds an editable article draft (id, title and content) that can travel through a Parcel. A
 * draft is created fresh with a random id or copied from an Article or a Draft. Identity rests on
 * the id alone: equals and hashCode ignore the title and content. Parcel reading and writing are
 * delegated to DraftParcelHelper, which therefore fixes the field order.
 */
package com.zhihu.android.app.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Draft;

import java.util.Random;

public class EditArticleDraft implements Parcelable {
    public static final Creator<EditArticleDraft> CREATOR = new Creator<EditArticleDraft>() {
        @Override
        public EditArticleDraft createFromParcel(Parcel parcel) {
            return new EditArticleDraft(parcel);
        }

        @Override
        public EditArticleDraft[] newArray(int size) {
            return new EditArticleDraft[size];
        }
    };

    public long id;
    public String title;
    public String content;

    public static EditArticleDraft create() {
        EditArticleDraft draft = new EditArticleDraft();
        // Math.abs(Long.MIN_VALUE) is still Long.MIN_VALUE, so negating keeps every result at zero
        // or below; a new draft's id is never positive.
        draft.id = -Math.abs(new Random().nextLong());
        draft.title = "";
        draft.content = "";
        return draft;
    }

    public static EditArticleDraft from(Article article) {
        EditArticleDraft draft = new EditArticleDraft();
        draft.id = article.id;
        // A null or empty title or content becomes "", so a draft built by from never holds null
        // text.
        draft.title = !TextUtils.isEmpty(article.title) ? article.title : "";
        draft.content = !TextUtils.isEmpty(article.content) ? article.content : "";
        return draft;
    }

    public static EditArticleDraft from(Draft draft) {
        EditArticleDraft articleDraft = new EditArticleDraft();
        articleDraft.id = draft.id;

        articleDraft.title = !TextUtils.isEmpty(draft.title) ? draft.title : "";
        articleDraft.content = !TextUtils.isEmpty(draft.content) ? draft.content : "";
        return articleDraft;
    }

    public EditArticleDraft() {
    }

    protected EditArticleDraft(Parcel parcel) {
        // DraftParcelHelper must read the fields in the order writeToParcel writes them.
        DraftParcelHelper.readDraftFromParcel(this, parcel);
    }

    public boolean equals(Object obj) {
        // Two drafts with the same id are equal whatever their text, so a collection treats an
        // edited copy as the same draft.
        return (obj instanceof EditArticleDraft) && ((EditArticleDraft) obj).id == id;
    }


    public String getTitle() {
        return title;
    }

    public int hashCode() {
        // Same folding as Long.hashCode. For id 0x100000005, the high word 1 is XORed into the low
        // word 5, giving 4.
        return (int) ((id ^ (id >>> 32)));
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        DraftParcelHelper.writeDraftToParcel(this, parcel, flags);
    }
}
