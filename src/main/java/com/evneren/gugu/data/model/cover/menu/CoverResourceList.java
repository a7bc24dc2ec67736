/*
 * Generic list response pairing items of type T with coin and gem balances; Gson must be given the
 * full parameterized type, or the items will not be built as T.
 */
package com.evneren.gugu.data.model.cover.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoverResourceList<T> {
    @SerializedName("list")
    public List<T> list;
    @SerializedName("coins")
    public int coins;
    @SerializedName("gems")
    public int gems;
}
