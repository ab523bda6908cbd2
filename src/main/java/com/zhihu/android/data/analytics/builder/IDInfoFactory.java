/*
 * Builds the IDInfo identifying the client, response and user behind a log entry, and returns null
 * if the builder cannot be created.
 */
package com.zhihu.android.data.analytics.builder;

import android.text.TextUtils;

import com.zhihu.za.proto.IDInfo;
import com.zhihu.za.proto.User;

public class IDInfoFactory extends BuilderFactory<IDInfo.Builder> {

    public IDInfo buildIDInfo(String clientId, String responseId, long userId, String memberHashId, User.Type userType){
        IDInfo idInfo = null;
        try{
            IDInfo.Builder builder = createBuilder();
            builder.client_id(clientId);
            builder.response_id(responseId);
            builder.user_type(userType);

            // A userId below 0 means no user and leaves user_id unset; 0 is still written.
            if(userId >= 0){
                builder.user_id(userId);
            }

            // TextUtils.isEmpty treats null and empty strings alike, so either one leaves
            // member_hash_id unset.
            if(!TextUtils.isEmpty(memberHashId)){
                builder.member_hash_id(memberHashId);
            }

            idInfo = builder.build();

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return idInfo;
    }

    @Override
    public Class<IDInfo.Builder> getBuilderClass() {
        return IDInfo.Builder.class;
    }

}
