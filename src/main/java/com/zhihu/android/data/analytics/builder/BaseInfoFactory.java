/*
 * Assembles the BaseInfo record that groups the identity, client, launch, network, time,
 * experiment and A/B parts of a log entry. buildBaseInfo takes a builder from the inherited
 * createBuilder, copies each part in as given, and returns null if the builder cannot be created;
 * getBuilderClass names the builder type the base factory works with.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.AbInfo;
import com.zhihu.za.proto.BaseInfo;
import com.zhihu.za.proto.ClientInfo;
import com.zhihu.za.proto.ExperimentInfo;
import com.zhihu.za.proto.IDInfo;
import com.zhihu.za.proto.LaunchInfo;
import com.zhihu.za.proto.NetworkInfo;
import com.zhihu.za.proto.TimeInfo;

public class BaseInfoFactory extends BuilderFactory<BaseInfo.Builder> {

    public BaseInfo buildBaseInfo(IDInfo idInfo, ClientInfo clientInfo, LaunchInfo launchInfo,
                                         NetworkInfo networkInfo, TimeInfo timeInfo,
                                         ExperimentInfo experimentInfo, AbInfo abInfo) {
        BaseInfo baseInfo = null;
        try {
            // Only builder creation can throw the two checked exceptions caught below, so on that
            // failure nothing is built and null is returned.
            BaseInfo.Builder builder = createBuilder();

            builder.id(idInfo)
                    .client(clientInfo)
                    .launch(launchInfo)
                    .network(networkInfo)
                    .time(timeInfo)
                    .experiment(experimentInfo)
                    .ab(abInfo);

            baseInfo = builder.build();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return baseInfo;
    }

    @Override
    public Class<BaseInfo.Builder> getBuilderClass() {
        return BaseInfo.Builder.class;
    }
}
