package com.zhihu.android.base.util.rx;

import d.c.j.b_2;

public class PendingRequests {
    /**
     * Requests are matched by hash code and request code, so distinct objects with equal hashes
     * share requests.
     */
    private static class RequestKey {
        final int requestCode;
        final int objectHash;

        RequestKey(Object o, int requestCode) {
            this.objectHash = o.hashCode();
            this.requestCode = requestCode;
        }
    }

    private static final b_2<RequestKey> requests = b_2.b();

    public static <T> com.h.a.b_2<T> observeRequest(Object o, int requestCode, boolean nullable) {
        if (nullable) {
            // When nullable is set, a request is recorded before subscription so a subscriber that
            // replays may see it immediately.
            recordRequest(o, requestCode);
        }
        // Only requests from an object with the same hash code and the same request code pass the
        // filter.
        return com.h.a.d_2.a(requests
                .a((d.c.d.g<RequestKey>) key -> requestCode == key.requestCode && o.hashCode() == key.objectHash));
    }

    public static void dispose(d.c.b.b_2 disposable) {
        // Null or already disposed handles are ignored, so calling this twice is harmless.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        disposable.dispose();
    }

    public static void recordRequest(Object object, int requestCode) {
        requests.b(new RequestKey(object, requestCode));
    }
}
