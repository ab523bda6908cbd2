package com.zhihu.android.lite.util;

import d.c.r;

import d.c.b.b_2;

import f.m;

/**
 * Bridges stream callbacks into one onResult call where exactly one of result, error or exception
 * is non-null.
 */
public abstract class ApiCallback<T> implements r {

    @Override
    public void a(b_2 d) {
    }

    @Override
    public void a() {
    }

    /**
     * A successful response passes its body, and a failed one passes its error body.
     */
    public void onResponse(m<T> response) {
        if (response.c())
            onResult(response.d(), null, null);
        else onResult(null, response.e(), null);
    }

    public abstract void onResult(T result, okhttp3.ad error, Throwable exception);

    @Override
    public void a(Throwable e) {
        onResult(null, null, e);
    }

    @Override
    public void b(Object response) {
        onResponse((m<T>) response);
    }
}
