/*
 * Declares a single boolean callback that receives a RouteRequest.
 */
package com.zhihu.route;

public interface RouteInterceptor {
    public boolean intercept(RouteRequest routeRequest);
}
