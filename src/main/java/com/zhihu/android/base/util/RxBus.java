/*
 * Process-wide event bus: post pushes an object into one hot subject, and subscribers see only
 * events posted after they subscribe, with no replay.
 */
package com.zhihu.android.base.util;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app-wide event bus: every posted object reaches the current subscribers of its type.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized, so posts from several threads reach subscribers one at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        return bus;
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType matches by instanceof, so subscribers of a supertype also get events of its
        // subclasses.
        return bus.ofType(eventType);
    }
}
