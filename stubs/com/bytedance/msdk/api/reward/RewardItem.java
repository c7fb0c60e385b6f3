// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the reward handed over on onRewardVerify.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
