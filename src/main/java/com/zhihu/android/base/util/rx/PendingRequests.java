/*
 * Lets callers end an Rx stream when a matching request is recorded. All records pass through one
 * shared PublishSubject, and observeRequest returns a transformer that ends its stream on the
 * first record with the same request code and object hash code.
 */
package com.zhihu.android.base.util.rx;

import io.reactivex.subjects.PublishSubject;

public class PendingRequests {
    private static class RequestKey {
        final int requestCode;
        final int objectHash;

        RequestKey(Object o, int requestCode) {
            // Only the hash code is kept, so two objects with equal hash codes match each other's
            // records.
            this.objectHash = o.hashCode();
            this.requestCode = requestCode;
        }
    }

    private static final PublishSubject<RequestKey> requests = PublishSubject.create();

    public static <T> com.trello.rxlifecycle2.LifecycleTransformer<T> observeRequest(Object o, int requestCode, boolean nullable) {
        if (nullable) {
            recordRequest(o, requestCode);
        }
        return com.trello.rxlifecycle2.RxLifecycle.bind(requests
                .filter((io.reactivex.functions.Predicate<RequestKey>) key -> requestCode == key.requestCode && o.hashCode() == key.objectHash));
    }

    public static void dispose(io.reactivex.disposables.Disposable disposable) {
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }

    public static void recordRequest(Object object, int requestCode) {
        requests.onNext(new RequestKey(object, requestCode));
    }
}
