/*
 * Puts the remote services into one RequestInfo.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.RequestInfo;
import com.zhihu.za.proto.ServiceInfo;

import java.util.List;

/**
 * Builds the requests an entry reports.
 */
public class RequestInfoBuilder {
    public RequestInfo build(List<ServiceInfo> services) {
        RequestInfo.Builder builder = new RequestInfo.Builder();
        // Null leaves remote unset, and a RequestInfo is still returned.
        if (services != null) {
            builder.remote(services);
        }
        return builder.build();
    }
}
