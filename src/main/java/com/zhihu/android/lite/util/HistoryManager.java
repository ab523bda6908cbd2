/*
 * Keeps an in-memory list of at most 200 opened people and questions, newest first, shared through
 * the enum's single instance. insert moves an entry to the front and drops an older copy with the
 * same type and id. getListObservable serves pages of 20 copied out of the list.
 */
package com.zhihu.android.lite.util;

import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.model.ZHObjectList;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The people and questions the user opened, newest first, for the me tab's browse history. */
public enum HistoryManager {
    INSTANCE;

    private static final int PAGE_SIZE = 20;
    private static final int MAX_SIZE = 200;

    private final List<ZHObject> items = new ArrayList<>();

    public synchronized void insert(People people) {
        removeIf(people.id, People.class);
        add(people);
    }

    public synchronized void insert(Question question) {
        removeIf(String.valueOf(question.id), Question.class);
        add(question);
    }

    public synchronized Observable<Integer> getCount() {
        return Observable.just(items.size());
    }

    public Observable<ZHObjectList<ZHObject>> getListObservable() {
        return getListObservable(0);
    }

    /** A page starting at {@code offset}; its paging.afterId is the next page's offset. */
    public synchronized Observable<ZHObjectList<ZHObject>> getListObservable(int offset) {
        ZHObjectList<ZHObject> list = new ZHObjectList<>();
        // With 45 items and offset 40, end is 45: the page holds items 40 to 44, isEnd is true and
        // afterId is "45". An offset past the end, such as 60, gives an empty page.
        int end = Math.min(items.size(), offset + PAGE_SIZE);
        // The page is a copy, so later inserts don't change a list that was already emitted.
        list.data = new ArrayList<>(items.subList(Math.min(offset, end), end));
        list.paging = new Paging();
        list.paging.isStart = offset == 0;
        list.paging.isEnd = end >= items.size();
        list.paging.afterId = String.valueOf(end);
        return Observable.just(list);
    }

    private void add(ZHObject item) {
        items.add(0, item);
        if (items.size() > MAX_SIZE) {
            items.remove(items.size() - 1);
        }
    }

    private void removeIf(String id, Class<?> type) {
        // Walking backwards keeps the indexes valid after a removal. The type check keeps a person
        // and a question with the same id string apart.
        for (int i = items.size() - 1; i >= 0; i--) {
            ZHObject item = items.get(i);
            String itemId = item instanceof People ? ((People) item).id
                    : item instanceof Question ? String.valueOf(((Question) item).id) : null;
            if (type.isInstance(item) && id != null && id.equals(itemId)) {
                items.remove(i);
            }
        }
    }
}
