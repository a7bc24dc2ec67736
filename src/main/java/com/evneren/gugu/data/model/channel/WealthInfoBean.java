/*
 * Bean bundling a WealthInfo with a rewarder flag, an unread log count, a description URL string
 * and a list of ChannelRewarderInfo, each behind a getter and setter.
 */
package com.evneren.gugu.data.model.channel;

import java.util.List;

public class WealthInfoBean {

    private WealthInfo wealth_info;
    private int is_rewarder;
    private int log_unread;
    private String desc_url;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<ChannelRewarderInfo> rewarder_list;

    public int getLog_unread() {
        return log_unread;
    }

    public void setLog_unread(int log_unread) {
        this.log_unread = log_unread;
    }

    public String getDesc_url() {
        return desc_url;
    }

    public void setDesc_url(String desc_url) {
        this.desc_url = desc_url;
    }

    public List<ChannelRewarderInfo> getRewarder_list() {
        return rewarder_list;
    }

    public void setRewarder_list(List<ChannelRewarderInfo> rewarder_list) {
        this.rewarder_list = rewarder_list;
    }

    public WealthInfo getWealth_info() {
        return wealth_info;
    }

    public void setWealth_info(WealthInfo wealth_info) {
        this.wealth_info = wealth_info;
    }

    public int getIs_rewarder() {
        return is_rewarder;
    }

    public void setIs_rewarder(int is_rewarder) {
        this.is_rewarder = is_rewarder;
    }
}
