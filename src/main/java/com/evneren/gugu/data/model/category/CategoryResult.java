/*
 * Result for one art type: the fetched works plus an append flag.
 */
package com.evneren.gugu.data.model.category;

import java.util.List;

public class CategoryResult {
    public int type;
    public boolean append;
    public List<CategoryArt> dataList;
}
