/*
 * The constructor is package-private, so only this package creates it; interceptors receive it
 * before resolve returns it.
 */
package com.zhihu.route;

import android.os.Bundle;

/**
 * A resolved route: the target screen class and the extras filled from the URL.
 */
public final class RouteRequest {
    public final Class targetClass;
    public final Bundle extras;

    RouteRequest(Class<?> targetClass, Bundle extras) {
        this.targetClass = targetClass;
        this.extras = extras;
    }
}
