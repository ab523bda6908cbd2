/*
 * Wraps experiment features into one proto.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.ExperimentFeature;
import com.zhihu.za.proto.ExperimentInfo;

import java.util.List;

/**
 * Builds the experiments of the user; none gives none.
 */
public class ExperimentInfoBuilder {
    public ExperimentInfo build(List<ExperimentFeature> features) {
        // Null or an empty list gives null rather than an empty ExperimentInfo.
        if (features == null || features.isEmpty()) {
            return null;
        }
        return new ExperimentInfo.Builder().feature(features).build();
    }
}
