/*
 * Pairs an experiment name with the user's group value.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ExperimentFeature;

/**
 * Builds one experiment and the group the user is in.
 */
public class ExperimentFeatureBuilder {
    public ExperimentFeature build(String name, String value) {
        return new ExperimentFeature.Builder().name(name).value(value).build();
    }
}
