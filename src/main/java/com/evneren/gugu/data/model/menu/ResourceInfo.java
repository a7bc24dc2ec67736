/*
 * Describes one resource as Gson reads it from JSON, with alternate keys so one class can accept
 * several response shapes, plus client-side flags that no key fills. The type parameter T types
 * only the obj field, so a subclass or caller chooses what Gson builds for the nested default
 * resource. clone copies every field into a new instance. buildResourceInfoList splits the atoms
 * in list into one single-atom child each and stores the children in resources.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResourceInfo<T extends ResourceInfo> {

    /**
     * Gson accepts any of res_id, direction_id or set_id here; if one object carries several of
     * them, the last one read wins.
     */
    @SerializedName(value = "res_id", alternate = {"direction_id", "set_id"})
    public String id;

    @SerializedName(value = "name", alternate = {"title", "set_title"})
    public String name;

    @SerializedName(value = "thumbnail", alternate = {"title_thumb", "set_title_thumb", "title_image"})
    public String thumbnail;

    @SerializedName("discount_type")
    public int discountType;

    @SerializedName("discount")
    public double discount;

    @SerializedName(value = "resatom_num", alternate = {"set_count", "res_count"})
    public int childrenCount;

    @SerializedName("discount_cost")
    public int discountPrice;

    @SerializedName("price")
    public int price;

    @SerializedName("set_price_type")
    public int priceType;

    @SerializedName("has_buy")
    public int hasBuy;

    @SerializedName("has_new")
    public int hasNew;

    @SerializedName("has_dynamic")
    public String hasDynamic = "0";   //表示是否有动态     防止不写  空指针     先给个默认值  标识没有动态

    @SerializedName("resatom_list")
    public List<ResourceInfoAtom> list;

    @SerializedName("package_id")
    public String packageId;

    @SerializedName("set_sex")
    public int sex;

    public boolean isExpand;

    @SerializedName("block_size")
    public int blockSize;

    @SerializedName("storyboard_direction_default_res")
    public T obj;   //默认资源[方向][多方向]加载新版时data里的数据     未使用详细类类型   灵活性更大的Gson兼容问题

    public boolean isInner;//是否内部结果   用来当新增资源移动到列表里是否拥有更多菜单更多

    /**
     * Filled by buildResourceInfoList; while it holds at least one entry, later calls to that
     * method leave it unchanged.
     */
    public List<ResourceInfo> resources;

    @SerializedName("category_id")
    public String categoryId;//主要是给我的装扮提供身材不同的划分

    @SerializedName("code")
    public String code;//写死的资源code   用来包下载使用

    ////////////////////////////////Dynamic  caf 相关的///////////////////////

    public boolean isDynamic;   //单个资源是否是dynamic的

    public boolean isLoop;//针对dynamic资源、是否循环播放   true是循环播放   false是不循环播放

    public String atomId = "";//单个资源id

    public boolean isCruSelectDynamic;  //前端主要用来判断单个资源是否点击

    /**
     * A shallow copy: list, resources and obj refer to the same objects in both instances, so
     * changing a list's contents through one shows in the other. The copy is always a plain
     * ResourceInfo, whatever the runtime class of this.
     */
    @Override
    public ResourceInfo clone() {
        ResourceInfo resourceInfo = new ResourceInfo();
        resourceInfo.blockSize = this.blockSize;
        resourceInfo.categoryId = this.categoryId;
        resourceInfo.childrenCount = this.childrenCount;
        resourceInfo.code = this.code;
        resourceInfo.discount = this.discount;
        resourceInfo.discountPrice = this.discountPrice;
        resourceInfo.discountType = this.discountType;
        resourceInfo.hasBuy = this.hasBuy;
        resourceInfo.hasNew = this.hasNew;
        resourceInfo.id = this.id;
        resourceInfo.isDynamic = this.isDynamic;
        resourceInfo.isExpand = this.isExpand;
        resourceInfo.list = this.list;
        resourceInfo.name = this.name;
        resourceInfo.isLoop = this.isLoop;
        resourceInfo.isCruSelectDynamic = this.isCruSelectDynamic;
        resourceInfo.atomId = this.atomId;
        resourceInfo.hasDynamic = this.hasDynamic;
        resourceInfo.obj = this.obj;
        resourceInfo.isInner = this.isInner;
        resourceInfo.packageId = this.packageId;
        resourceInfo.price = this.price;
        resourceInfo.priceType = this.priceType;
        resourceInfo.resources = this.resources;
        resourceInfo.sex = this.sex;
        resourceInfo.thumbnail = this.thumbnail;
        return resourceInfo;
    }

    public ResourceInfo() {

    }

    public ResourceInfo(String id, String name, String thumbnail) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    /**
     * True only when block_size is exactly 4; ResourceInfoAtom and ResourcePackageInfo use the
     * same test.
     */
    public boolean isVrResource() {
        return blockSize == 4;
    }

    /**
     * Turns each atom in list into its own child ResourceInfo holding just that atom and
     * inheriting this resource's pricing, ids and flags. For example, three atoms yield three
     * children in the same order, each with isInner true and atomId, name and thumbnail taken from
     * its atom. hasDynamic is not assigned, so each child keeps the default "0".
     */
    public void buildResourceInfoList() {
        // A non-empty resources list means the split is already done, so nothing happens; an empty
        // one is rebuilt.
        if (resources != null && !resources.isEmpty()) {
            return;
        }
        // With no atoms, resources keeps whatever it held, including null.
        if (list == null) {
            return;
        }
        // This local list shadows the field, and the field is replaced only at the end, after
        // every atom has been processed.
        List<ResourceInfo> resources = new ArrayList<>();
        for (ResourceInfoAtom atom : list) {
            ResourceInfo<ResourceInfo> resourceInfo = new ResourceInfo<>();
            // Also shadows the field list; the child's list holds exactly this one atom.
            List<ResourceInfoAtom> list = new ArrayList<>();
            list.add(atom);
            resourceInfo.blockSize = this.blockSize;
            resourceInfo.categoryId = this.categoryId;
            resourceInfo.childrenCount = this.childrenCount;
            resourceInfo.code = this.code;
            resourceInfo.discount = this.discount;
            resourceInfo.discountPrice = this.discountPrice;
            resourceInfo.discountType = this.discountType;
            resourceInfo.hasBuy = this.hasBuy;
            resourceInfo.hasNew = this.hasNew;
            resourceInfo.id = this.id;
            // material_type 1 marks a dynamic atom, so the child's dynamic flag comes from its own
            // atom rather than from the parent's isDynamic.
            resourceInfo.isDynamic = atom.materialType == 1;
            resourceInfo.isExpand = this.isExpand;
            resourceInfo.list = list;
            resourceInfo.name = atom.name;
            resourceInfo.isLoop = this.isLoop;
            resourceInfo.isCruSelectDynamic = this.isCruSelectDynamic;
            resourceInfo.obj = this.obj;
            resourceInfo.isInner = true;
            resourceInfo.atomId = atom.id;
            resourceInfo.packageId = this.packageId;
            resourceInfo.price = this.price;
            resourceInfo.priceType = this.priceType;
            // At this point this.resources still holds the field's old value, which the early
            // return guarantees is null or empty.
            resourceInfo.resources = this.resources;
            resourceInfo.sex = this.sex;
            // The child's thumbnail is set to the atom's filename, not to the atom's thumbnail
            // key.
            resourceInfo.thumbnail = atom.fileName;
            resources.add(resourceInfo);
        }
        this.resources = resources;
    }
}
