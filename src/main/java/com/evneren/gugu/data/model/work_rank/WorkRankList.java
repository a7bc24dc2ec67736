/*
 * Gson-mapped response for a work ranking page. It holds the request echo, the user's own rank, a
 * user ranking list, an official ranking list and a QR code link.
 */
package com.evneren.gugu.data.model.work_rank;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WorkRankList implements Serializable {
    private static final long serialVersionUID = 6673600977441118957L;
    /** 请求类型 */
    @SerializedName(value = "request_type")
    public RequestType requestType;
    /** 我的排行 */
    @SerializedName("my_rank")
    public int myRank;
    /** 我的排行 */
    @SerializedName("user")
    public Rank user;
    /** 官方推介 */
    @SerializedName("official")
    public Rank official;
    /** 二维码链接 */
    @SerializedName("QR_CODE_URL")
    public String qrUrl;

    /**
     * A non-static inner class, so each instance keeps a reference to the enclosing WorkRankList.
     * Java serialization writes that outer object along with it.
     */
    public class Rank implements Serializable {
        private static final long serialVersionUID = -2818316066838980073L;
        /** 总排行数 */
        @SerializedName("count")
        public int count;
        /** 上传作品数据 */
        @SerializedName("list")
        public List<WorkRankListItem> list;
    }

    /**
     * Echoes the partition, pattern and rank type the ranking was produced for. Unlike
     * FetchParam.id, which is a String, rankType is read as an int.
     */
    public class RequestType implements Serializable {
        private static final long serialVersionUID = 1035472403745525731L;
        /** 作品分区ID */
        @SerializedName("rank_sp_type")
        public int spType;
        /** 表现形式 */
        @SerializedName("rank_pattern")
        public int pattern;
        /** 作品类型 */
        @SerializedName("rank_type")
        public int rankType;
    }
}
