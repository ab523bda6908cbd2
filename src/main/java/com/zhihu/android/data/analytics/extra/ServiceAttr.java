/*
 * Records one service call as an extra of type 5. It holds the service's name, HTTP method type,
 * category and start time, then the call codes and texts, a result code, and retry, attempt and
 * priority figures. It only carries these values: all are final and set once by the single
 * constructor, with no checks or derived fields.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.HttpMethod;
import com.zhihu.za.proto.ServiceInfo;

/**
 * A call to a service and how it went, recorded as a request monitor.
 */
public class ServiceAttr implements ZaExtraInfo {
    private final String serviceName;
    private final HttpMethod.Type serviceType;
    private final ServiceInfo.Type serviceCategory;
    /**
     * serviceStart is the only long figure here; every code and count that follows is an int.
     */
    private final long serviceStart;
    private final int callCode;
    private final int callSubCode;
    private final String callMessage;
    private final String callDetail;
    private final int resultCode;
    private final int retryCount;
    private final int attempts;
    private final int priority;

    /**
     * Twelve positional arguments with a long run of ints (callCode, callSubCode, resultCode,
     * retryCount, attempts and priority) and two adjacent Strings (callMessage and callDetail). A
     * misordered call still compiles, so match arguments by position.
     */
    public ServiceAttr(String serviceName, HttpMethod.Type serviceType, ServiceInfo.Type serviceCategory, long serviceStart, int callCode, int callSubCode, String callMessage, String callDetail, int resultCode, int retryCount, int attempts, int priority) {
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.serviceCategory = serviceCategory;
        this.serviceStart = serviceStart;
        this.callCode = callCode;
        this.callSubCode = callSubCode;
        this.callMessage = callMessage;
        this.callDetail = callDetail;
        this.resultCode = resultCode;
        this.retryCount = retryCount;
        this.attempts = attempts;
        this.priority = priority;
    }

    public String getServiceName() {
        return serviceName;
    }

    public HttpMethod.Type getServiceType() {
        return serviceType;
    }

    public ServiceInfo.Type getServiceCategory() {
        return serviceCategory;
    }

    public long getServiceStart() {
        return serviceStart;
    }

    public int getCallCode() {
        return callCode;
    }

    public int getCallSubCode() {
        return callSubCode;
    }

    public String getCallMessage() {
        return callMessage;
    }

    public String getCallDetail() {
        return callDetail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int getExtraType() {
        return 5;
    }
}
