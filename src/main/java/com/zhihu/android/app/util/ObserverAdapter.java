package com.zhihu.android.app.util;

/**
 * Observer with empty callbacks; only the error callback does anything, printing the stack trace.
 * Override what you need.
 */
public class ObserverAdapter<T> implements d.c.r<T> {
    @Override
    public void a() {
    }

    @Override
    public void a(d.c.b.b_2 disposable) {
    }

    @Override
    public void a(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void b(T t) {
    }
}
