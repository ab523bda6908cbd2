package com.zhihu.android.app.util;

import com.zhihu.android.api.net.ResponseException;

import d.c.d.e_2;

import f.m;

/**
 * Unwraps a response into its body, turning HTTP failures and null bodies into stream errors.
 */
public class ApiResultTransformer<T> implements d.c.q<m<T>, T> {
    com.h.a.b_2<m<T>> cache;

    public ApiResultTransformer() {
        this(null);
    }

    public ApiResultTransformer(com.h.a.b_2<m<T>> cache2) {
        this.cache = cache2;
    }

    @Override
    public d.c.p<T> a(d.c.l<m<T>> upstream) {
        if (this.cache != null) {
            upstream = upstream.a(this.cache);
        }
        return upstream.b(d.c.i.a_2.b()).a(d.c.a.b.a_2.a()).a((e_2<m, d.c.p<? extends T>>) dataResponse -> {
            d.c.l result;
            if (!dataResponse.c()) {
                result = d.c.l.b(new ResponseException(dataResponse));
            } else {
                Object data = dataResponse.d();
                // A successful response with a null body is still an error.
                result = data == null ? d.c.l.b(new IllegalArgumentException("解析出为 null")) : d.c.l.a(data);
            }
            return result;
        });
    }
}
