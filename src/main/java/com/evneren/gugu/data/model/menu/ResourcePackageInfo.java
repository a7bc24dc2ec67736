/*
 * Describes a resource package or suit as Gson reads it, with many alternate keys so one class can
 * accept several response shapes. Alongside the data it makes display and purchase decisions.
 * isVrResource and isBgResource test block_size and category, and the buy predicates combine
 * hasBuy, type and discountPrice.
 */
package com.evneren.gugu.data.model.menu;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserAsset;

import java.util.List;

public class ResourcePackageInfo {

    @SerializedName(value = "package_id", alternate = {"id", "suit_id"})
    public String id;

    @SerializedName(value = "name", alternate = {"title", "package_name", "package_title", "pakcage_title"})
    public String name;

    @SerializedName(value = "title_image", alternate = "title_thumb")
    public String thumbnail;

    @SerializedName("discount_type")
    public int discountType;

    @SerializedName("discount")
    public double discount;

    @SerializedName("resatom_count")
    public int allAtomCount;

    @SerializedName("discount_cost")
    public int discountPrice;

    @SerializedName("price_type")
    public int priceType;

    @SerializedName(value = "count", alternate = "res_num")
    public int count;

    @SerializedName(value = "has_buy", alternate = "has_purchased")
    public int hasBuy;

    @SerializedName(value = "has_new", alternate = "is_new")
    public int hasNew;

    @SerializedName("res_list")
    public List<ResourceInfo> resources;

    @SerializedName("shop_type")
    public int shopType;

    @SerializedName("block_size")
    public int blockSize;

    @SerializedName("sp_type")
    public int sp_type;  // 0:图片模式  1:path单图模式 2:资源分解模式 3:Lottie 模式 4:DragonBones 模式 5: 盒子模式

    @SerializedName("type")
    public int type;//1 代表基础资源  2是正常资源 3神级资源   套装不用

    @SerializedName(value = "category_id", alternate = "category")
    public String categoryId;

    public boolean isVrResource() {
        return blockSize == 4;
    }

    public boolean isBgResource() {
        // TextUtils.equals is null-safe, so a null categoryId just yields false; only the exact
        // strings "1" and "10" match.
        return TextUtils.equals("1", categoryId) || TextUtils.equals("10", categoryId);
    }

    @SerializedName("cloud_columns_id")
    public String columnsId;//只有 新增 资源有 选择专属 GID 用于区分是父资源   还是装扮资源 , 但  0 代表是装扮

    @SerializedName("has_dynamic")
    public int hasDynamic;   //1 有动态   包只用来标识是否有dynamic   如果是0的话 是不显示动态标识   0的话   走的还是原逻辑   不需要动态标识

    @SerializedName("json_data")
    public String json_data;

    public boolean isBasicRes(){
        return type == 1;
    }

    //包含基础资源和免费的。
    public boolean isFreeOrBasicRes(){
        // A discountPrice of 0 counts as free here; priceType and discountType are not consulted.
        return discountPrice == 0 || isBasicRes();
    }

    //判断是否需要购买付费
    public boolean isShouldBuy(){
        return hasBuy != 1 && !isFreeOrBasicRes();//未购买，且不是基础资源或免费的，才需要购买。
    }

    //未购买、非基础资源且免费时自动购买。
    public boolean isShouldAutoBuy(){
        // Example: hasBuy 0, type 2 and discountPrice 0 give isShouldBuy false and isShouldAutoBuy
        // true; the same values with type 1 give false for both; hasBuy 1 gives false for both
        // whatever the price.
        return hasBuy != 1 && !isBasicRes() && discountPrice == 0;
    }

    @SerializedName(value = "obj_type")
    public int obj_type;  // 0 单人     1单向    2多向   3动态面板    （obj_type是老版本 4向内向外   5位置）

    @SerializedName("writer_name")
    public String wirterName;  //作者昵称

    @SerializedName("is_official")
    public int isOfficial;  //是否属于官方

    @SerializedName("writer_image")
    public String writerImage; //作者头像

    @SerializedName("discount_end_time")
    public long discountEndTimestamp;  //限时折扣的结束时间

    /**
     * Read as a string here, whereas ResourceInfo reads price as an int.
     */
    @SerializedName("price")
    public String price;

    @SerializedName("assets")
    public UserAsset assets;

    /**
     * Every other field keeps its default, so hasBuy 0, type 0 and discountPrice 0 make
     * isShouldAutoBuy return true for an instance built this way.
     */
    public ResourcePackageInfo(String id, String name, String thumbnail) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public ResourcePackageInfo() {}
}
