/*
 * Wraps the view event that started an operation, its result and its status type in a StatusInfo
 * message, adding error messages only when a list is given.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;
import com.zhihu.za.proto.ViewInfo;

import java.util.List;

/**
 * Builds the result of an operation and the event that started it.
 */
public class StatusInfoBuilder {
    public StatusInfo build(ViewInfo event, StatusResult.Type result, StatusInfo.StatusType type, List<String> errors) {
        StatusInfo.Builder builder = new StatusInfo.Builder().event(event).result(result).type(type);
        // A null list leaves error_msg unset, while a non-null list, even an empty one, is passed
        // on unchanged.
        if (errors != null) {
            builder.error_msg(errors);
        }
        return builder.build();
    }
}
