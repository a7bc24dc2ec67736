/*
 * Bean for one reward record: a time string, gem and coin amounts, the rewarder and a list of
 * ChannelRewardMember entries. Each is reached through its own getter and setter.
 */
package com.evneren.gugu.data.model.channel;

import java.util.List;

public class ChannelLastRewardLog {
    /**
     * Kept as the raw string; nothing here parses it into a date.
     */
    private String reward_time;
    private int gold_gems;
    private int coins;
    private ChannelRewarderInfo rewarder_info;
    /**
     * Stays null if never set, so callers should check it before iterating.
     */
    private List<ChannelRewardMember> reward_list;

    public int getGold_gems() {
        return gold_gems;
    }

    public void setGold_gems(int gold_gems) {
        this.gold_gems = gold_gems;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getReward_time() {
        return reward_time;
    }

    public void setReward_time(String reward_time) {
        this.reward_time = reward_time;
    }

    public ChannelRewarderInfo getRewarder_info() {
        return rewarder_info;
    }

    public void setRewarder_info(ChannelRewarderInfo rewarder_info) {
        this.rewarder_info = rewarder_info;
    }

    public List<ChannelRewardMember> getReward_list() {
        return reward_list;
    }

    public void setReward_list(List<ChannelRewardMember> reward_list) {
        this.reward_list = reward_list;
    }
}
