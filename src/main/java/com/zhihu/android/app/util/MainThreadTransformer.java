package com.zhihu.android.app.util;

/**
 * Not restricted to a particular upstream.
 */
public class MainThreadTransformer<T> implements d.c.q<T, T> {
    @Override
    public d.c.p<T> a(d.c.l<T> upstream) {
        return upstream.b(d.c.i.a_2.b()).a(d.c.a.b.a_2.a());
    }
}
