/*
 * Builds a CallStatus describing the outcome of a call, with its numeric code, API error code,
 * message and error type, and returns null when the builder cannot be created.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.CallStatus;

public class CallStatusFactory extends BuilderFactory<CallStatus.Builder> {

    public CallStatus buildCallStatus(int code, int api_error_code, String message, String error_type){
        CallStatus callStatus = null;
        try{
            CallStatus.Builder builder = createBuilder();

            // A negative value means "not given": a code of -1 leaves the field unset, while 0 and
            // above, for example 200, is written.
            if(code >= 0){
                builder.code(code);
            }

            if(api_error_code >= 0){
                builder.api_error_code(api_error_code);
            }

            builder.message(message)
                    .error_type(error_type);
            callStatus = builder.build();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return callStatus;
    }

    @Override
    public Class getBuilderClass() {
        return CallStatus.Builder.class;
    }

}
