package com.zhihu.android.app.util;

/**
 * Completion and subscription are ignored; only next values and errors are forwarded.
 */
public abstract class SimpleObserver<T> implements d.c.r<T> {

    @Override
    public void a() {

    }

    @Override
    public void a(d.c.b.b_2 d) {

    }

    abstract public void onNext(T v);

    @Override
    public void b(T v) {
        onNext(v);
    }

    @Override
    public void a(Throwable e) {
        onError(e);
    }

    abstract public void onError(Throwable t);
}
