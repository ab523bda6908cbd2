/*
 * Wraps one reward count in a RewardInfo message, passing the count through with no range check.
 */
package com.zhihu.android.data.analytics.builder;

import com.zhihu.za.proto.RewardInfo;

/**
 * Builds the info of a reward.
 */
public class RewardInfoBuilder {
    public RewardInfo build(int count) {
        return new RewardInfo.Builder().reward_count(count).build();
    }
}
