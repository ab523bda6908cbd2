/*
 * Turns the figures of one service call into a ServiceInfo message. Name, HTTP method, type,
 * status and source are always set. The request count and latency are set only when they are
 * non-negative.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.CallStatus;
import com.zhihu.za.proto.HttpMethod;
import com.zhihu.za.proto.RequestSourceType;
import com.zhihu.za.proto.ServiceInfo;

/**
 * Builds the info of one service call; negative figures are left out.
 */
public class ServiceInfoBuilder {
    public ServiceInfo build(String name, HttpMethod.Type httpMethod, ServiceInfo.Type type, long serviceId, CallStatus status,
                             int requestNum, int successNum, int failNum, int avgTime, RequestSourceType.Type source) {
        ServiceInfo.Builder builder = new ServiceInfo.Builder().name(name).http_method(httpMethod).type(type).status(status)
                .source_type(source);
        // A negative count means not measured: -1 leaves request_count unset, while 0 is still
        // recorded as zero requests.
        if (requestNum >= 0) {
            builder.request_count(requestNum);
        }
        // avgTime is widened from int to long for the latency field, and a negative value such as
        // -1 skips it.
        if (avgTime >= 0) {
            builder.latency((long) avgTime);
        }
        return builder.build();
    }
}
