package com.zhihu.android.app.util;

import com.zhihu.android.api.net.ResponseException;

import d.c.d.d_2;
import d.c.d.e_2;

import f.m;

/**
 * Like ApiResultTransformer, but sends the result to onSuccess and onError; errors are swallowed
 * and the stream completes empty.
 */
public abstract class AbstractApiResultTransformer<T> implements d.c.q<m<T>, T> {
    com.h.a.b_2<m<T>> cache;

    public abstract void onError(Throwable th);

    public abstract void onSuccess(T t);

    public AbstractApiResultTransformer() {
        this(null);
    }

    public AbstractApiResultTransformer(com.h.a.b_2<m<T>> cache2) {
        this.cache = cache2;
    }

    @Override
    public d.c.p<T> a(d.c.l<m<T>> upstream) {
        if (this.cache != null) {
            // The optional cache transformer is applied before threading and unwrapping.
            upstream = upstream.a(this.cache);
        }
        return upstream.b(d.c.i.a_2.b()).a(d.c.a.b.a_2.a()).a((e_2) ((e_2<m, d.c.p>) dataResponse -> {
            if (!dataResponse.c()) {
                // A non-successful HTTP response becomes a ResponseException that carries the
                // response.
                return d.c.l.b(new ResponseException(dataResponse));
            }
            Object data = dataResponse.d();
            if (data == null) {
                return d.c.l.b(new IllegalArgumentException("解析出为 null"));
            }
            return d.c.l.a(data);
        })).c((e_2<Throwable, d.c.p>) throwable -> {
            // Errors end in an empty stream, so downstream subscribers never see onError.
            onError(throwable);
            return d.c.l.d();
        }).b((d_2<T>) dataModel -> {
            onSuccess(dataModel);
        });
    }
}
