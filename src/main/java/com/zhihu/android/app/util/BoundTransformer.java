package com.zhihu.android.app.util;

public class BoundTransformer<T> implements d.c.q<T, T> {

    com.h.a.b_2<T> source;

    public BoundTransformer(com.h.a.b_2<T> source) {
        this.source = source;
    }

    /**
     * Apply as upstream.a(this); the classes named by letters are not shown here.
     */
    @Override
    public d.c.p<T> a(d.c.l<T> upstream) {
        return upstream.a(source).b(d.c.i.a_2.b()).a(d.c.a.b.a_2.a());
    }
}
