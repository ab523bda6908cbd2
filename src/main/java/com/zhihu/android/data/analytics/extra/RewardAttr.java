/*
 * Holds a reward amount as an int extra of type 32. Unlike RewardInfoBuilder, it builds no message
 * and only carries the number.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * A reward and its amount.
 */
public class RewardAttr implements ZaExtraInfo {
    private final int rewardAmount;

    public RewardAttr(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    @Override
    public int getExtraType() {
        return 32;
    }
}
