/*
 * Wraps a ranking list read from the key "rankList" under default Gson naming.
 */
package com.evneren.gugu.data.model.live;

import java.util.List;

/**
 * 主播排行榜列表
 */

public class TopAnchorRankList {
    public List<AnchorRankInfo> rankList;
}
