package com.evneren.gugu.data.model.channel;

/**
 * Gson model of one rewarder of a channel; its fields are not read by the app.
 */
public class ChannelRewarderInfo {
}
