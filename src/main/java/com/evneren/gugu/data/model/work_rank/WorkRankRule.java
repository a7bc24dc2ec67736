/*
 * Gson-mapped tree of ranking options, three levels deep. Each rank type holds partition rules,
 * and each partition rule holds the display patterns it offers with their names and tip texts.
 * Both nested levels are inner classes, so Java serialization writes them together with their
 * enclosing instances.
 */
package com.evneren.gugu.data.model.work_rank;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WorkRankRule implements Serializable {
    private static final long serialVersionUID = -5661062041895435452L;
    @SerializedName("rank_type")
    public int type;
    @SerializedName("rank_type_name")
    public String name;
    @SerializedName("list")
    public List<SpRule> spRules;

    public class SpRule implements Serializable {
        private static final long serialVersionUID = -9150659784907549118L;
        @SerializedName("rank_sp_type_name")
        public String name;
        @SerializedName("rank_sp_type")
        public int type;
        @SerializedName("list")
        public List<PatternRule> patternRules;
    }

    public class PatternRule implements Serializable {
        /**
         * SpRule and PatternRule use the same serialVersionUID value, which is allowed because the
         * ID is checked per class.
         */
        private static final long serialVersionUID = -9150659784907549118L;
        @SerializedName("rank_pattern")
        public int type;
        @SerializedName("rank_pattern_name")
        public String name;
        @SerializedName("tips_title")
        public String desc;
        @SerializedName("pop_title")
        public String popupDesc;

        /**
         * The only field here without a SerializedName; it starts as false and marks whether a
         * pattern is selected.
         */
        public boolean isSelect;
    }
}
