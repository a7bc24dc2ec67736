/*
 * Holder pairing cur_chnl and max_chnl counts with one Channel.
 */
package com.evneren.gugu.data.model.channel;

public class ChannelOfficial {

    public int cur_chnl;
    public int max_chnl;
    public Channel official_channel;
}
