/*
 * Refuses a route whose target carries @ConditionalRoute unless an analytics super property
 * matches; unannotated targets always pass. With checkSwitch, a null property value passes, and
 * any other value must equal expectedValue ignoring case. For expectedValue "on", a stored ON
 * passes and off is refused. Without checkSwitch, Analytics.hasSuperProperty decides.
 */
package com.zhihu.android.app.router.condition;

import com.zhihu.android.app.router.annotation.ConditionalRoute;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.route.RouteInterceptor;
import com.zhihu.route.RouteRequest;

public class ConditionChecker implements RouteInterceptor {
    @Override
    public boolean intercept(RouteRequest route) {
        boolean result = true;
        if (route.targetClass.isAnnotationPresent(ConditionalRoute.class)) {
            ConditionalRoute annotation = (ConditionalRoute) route.targetClass.getAnnotation(ConditionalRoute.class);
            if (annotation.checkSwitch()) {
                Object value = Analytics.getSuperProperties().get(annotation.key());
                String strValue = String.valueOf(value);
                if (!(value == null || strValue == null || strValue.equalsIgnoreCase(annotation.expectedValue()))) {
                    result = false;
                }
            } else {
                result = Analytics.hasSuperProperty(annotation.key(), annotation.expectedValue());
            }
        }
        return result;
    }
}
