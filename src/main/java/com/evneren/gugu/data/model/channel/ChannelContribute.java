/*
 * Plain bean with five int counters, each with a getter and a setter. It has no annotations, so
 * under Gson's default naming each JSON key must be spelled exactly like its field, such as
 * audit_num or offer_coins.
 */
package com.evneren.gugu.data.model.channel;

public class ChannelContribute {

    /**
     * Every counter defaults to 0 when unset, so a missing value looks the same as a real zero.
     */
    private int audit_num;
    private int suc_invite_num;
    private int suc_recommend_num;
    private int offer_gold_gems;
    private int offer_coins;

    public int getAudit_num() {
        return audit_num;
    }

    public void setAudit_num(int audit_num) {
        this.audit_num = audit_num;
    }

    public int getSuc_invite_num() {
        return suc_invite_num;
    }

    public void setSuc_invite_num(int suc_invite_num) {
        this.suc_invite_num = suc_invite_num;
    }

    public int getSuc_recommend_num() {
        return suc_recommend_num;
    }

    public void setSuc_recommend_num(int suc_recommend_num) {
        this.suc_recommend_num = suc_recommend_num;
    }

    public int getOffer_gold_gems() {
        return offer_gold_gems;
    }

    public void setOffer_gold_gems(int offer_gold_gems) {
        this.offer_gold_gems = offer_gold_gems;
    }

    public int getOffer_coins() {
        return offer_coins;
    }

    public void setOffer_coins(int offer_coins) {
        this.offer_coins = offer_coins;
    }
}
