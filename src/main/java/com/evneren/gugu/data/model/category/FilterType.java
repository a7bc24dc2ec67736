/*
 * The two orders a category list can be filtered by: popular or recently updated.
 */
package com.evneren.gugu.data.model.category;

public enum FilterType {
    /** 热门筛选 */
    HOT,
    /** 更新筛选 */
    UPDATE
}
