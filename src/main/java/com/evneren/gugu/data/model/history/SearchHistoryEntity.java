package com.evneren.gugu.data.model.history;

import android.text.TextUtils;

public class SearchHistoryEntity {
    public final SearchType type;// 搜索类型
    public final String keyword; // 搜索关健词
    /**
     * Only time is mutable, so the timestamp can be updated in place while type and keyword stay
     * fixed.
     */
    public long time;// 搜索时间戳

    public SearchHistoryEntity(SearchType type, String keyword, long time) {
        this.type = type;
        this.keyword = keyword;
        this.time = time;
    }
    @Override
    public String toString() {
        return "SearchHistoryEntity{" +
                "type='" + type + '\'' +
                ", keyword='" + keyword + '\'' +
                ", time=" + time +
                '}';
    }
    public enum SearchType {
        RESOURCE("resource"),
        /* 未知，不合法的值 */
        UNKNOWN("unknown");

        public final String label;
        SearchType(String label) {
            this.label = label;
        }

        /**
         * Matches labels case-sensitively. Null or any unlisted string gives UNKNOWN, so the
         * result is never null.
         */
        public static SearchType parse(String raw) {
            for (SearchType t : SearchType.values()) {
                if (TextUtils.equals(t.label, raw)) {
                    return t;
                }
            }
            return UNKNOWN;
        }

    }
}
