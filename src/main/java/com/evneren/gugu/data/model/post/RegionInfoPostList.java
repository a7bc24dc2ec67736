/*
 * Gson target for a page of SquarePostInfo entries under "list", plus a "permiss" block. Permiss
 * repeats the seven int flags of PostDetail.Permission under the same JSON keys, but as public
 * fields with no parceling or serialization.
 */
package com.evneren.gugu.data.model.post;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.square.SquarePostInfo;

import java.util.List;

public class RegionInfoPostList {
    @SerializedName("list")
    public List<SquarePostInfo> list;
    @SerializedName("permiss")
    public Permiss permiss;


    public static class Permiss {
        @SerializedName("delete")
        public int delete;
        @SerializedName("select")
        public int select;
        @SerializedName("top")
        public int top;
        @SerializedName("is_top_full")
        public int is_top_full;
        @SerializedName("transfer")
        public int transfer;
        @SerializedName("delete_comment")
        public int delete_comment;
        @SerializedName("cancel_best_comment")
        public int cancel_best_comment;
    }
}
