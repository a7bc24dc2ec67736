/*
 * Holds one entry of the themed comic contest: match id and name, stage, author, rank, group
 * number, vote count, whether a vote was cast, and two time values, each with a getter and setter.
 * The three MATCH_STATE constants are the named values for match_status: 1 preliminary, 2 ongoing
 * rematch, 3 ended and kept for display. It implements Serializable, so a whole instance can be
 * written and read back with Java serialization.
 */
package com.evneren.gugu.data.model.match;

import java.io.Serializable;

/**
 *
 * 主题漫画大赛,投票 数据
 *
 */
public class MatchState implements Serializable {

    /**
     * Fixed serial version id; changing it makes data serialized earlier fail to read back with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7193591212412687859L;

    /* 预赛 */
    public static final int MATCH_STATE_PRE = 1;

    /* 复赛 正在进行时状态 */
    public static final int MATCH_STATE_ING = 2;

    /*比赛结束后示状态 结束后段时间仅供显示*/
    public static final int MATCH_STATE_END = 3;


    /**
     * Treats a match_id of 0 as no match: an int field starts at 0, so an instance that was
     * created but never filled, or parsed from data without a match id, reports true.
     */
    public boolean isNull(){
        return match_id == 0;
    }


    /*比赛Id*/
    private int match_id;

    /*比赛状态*/
    private int match_status;

    /*作者Id*/
    private int author_id;

    /*排名*/
    private int rank;

    /*分组号*/
    private int group_num;

    /**投票数*/
    private int vote_num;

    /**是否投过票*/
    private int has_vote;

    /**时间间隔 毫秒*/
    private long time_diff;

    /**请求网络间隔*/
    private long http_time_interval;

    /**比赛名称*/
    private String match_name;

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public int getMatch_status() {
        return match_status;
    }

    public void setMatch_status(int match_status) {
        this.match_status = match_status;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getGroup_num() {
        return group_num;
    }

    public void setGroup_num(int group_num) {
        this.group_num = group_num;
    }

    public int getVote_num() {
        return vote_num;
    }

    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }

    public int getHas_vote() {
        return has_vote;
    }

    public void setHas_vote(int has_vote) {
        this.has_vote = has_vote;
    }

    public long getTime_diff() {return time_diff;}

    public void setTime_diff(long time_diff) {this.time_diff = time_diff;}

    public void setHttp_time_interval(long http_time_interval) {this.http_time_interval = http_time_interval;}

    public long getHttp_time_interval() {return http_time_interval;}

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    @Override
    public String toString() {
        // Debug text built from most fields; http_time_interval is not included, and match_name is
        // wrapped in single quotes, printing as 'null' when unset.
        return "MatchState{" +
                "match_id=" + match_id +
                ", match_status=" + match_status +
                ", author_id=" + author_id +
                ", rank=" + rank +
                ", group_num=" + group_num +
                ", vote_num=" + vote_num +
                ", has_vote=" + has_vote +
                ", time_diff=" + time_diff +
                ", match_name='" + match_name + '\'' +
                '}';
    }
}
