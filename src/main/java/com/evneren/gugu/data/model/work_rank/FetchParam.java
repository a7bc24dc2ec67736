/*
 * Immutable holder for the three values that pick a work ranking: the partition type, the display
 * pattern and the ranking type id.
 */
package com.evneren.gugu.data.model.work_rank;

public class FetchParam {
    /** 作品排行分区 */
    public final int spType;
    /** 作品排行表现形式 */
    public final int pattern;
    /** 作品排行类型 */
    public final String id;

    public FetchParam(int spType, int pattern, String id) {
        this.spType = spType;
        this.pattern = pattern;
        this.id = id;
    }
}
