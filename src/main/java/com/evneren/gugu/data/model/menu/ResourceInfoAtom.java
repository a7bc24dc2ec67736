/*
 * Holds one atom of a resource as Gson reads it, with some fields accepting an alternate key. It
 * is Serializable, so it can also pass through Java serialization.
 * ResourceInfo.buildResourceInfoList reads its id, name, fileName and materialType to build one
 * child resource per atom.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResourceInfoAtom implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after compatible field changes;
     * changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8477283433891618618L;

    @SerializedName(value = "package_id")
    public String packageId;

    @SerializedName(value = "res_id")
    public String resId;

    @SerializedName(value = "resatom_id", alternate = "id")
    public String id;

    @SerializedName(value = "title", alternate = "name")
    public String name;

    @SerializedName(value = "filename")
    public String fileName;

    @SerializedName(value = "data")
    public String data;

    @SerializedName(value = "is_animated")
    public int isAnimated;//isdynamic

    @SerializedName(value = "frames")
    public int frames;

    @SerializedName(value = "fps")
    public int fps;

    @SerializedName(value = "bound_x")
    public int width;

    @SerializedName(value = "bound_y")
    public int height;

    @SerializedName(value = "default_x")
    public int x;

    @SerializedName(value = "default_y")
    public int y;

    @SerializedName(value = "limit")
    public int limit;

    @SerializedName(value = "block_size")
    public int blockSize;

    /**
     * 1 表示动态资源
     */
    @SerializedName("material_type")
    public int materialType;


    @SerializedName(value = "category_id")
    public String categoryId;

    @SerializedName(value = "code")
    public String code;

    @SerializedName(value = "dynamic_type")
    public int dynamicType;//0代表循环  1代表非循环

    @SerializedName(value = "resman_category_id")
    public String resmanCategoryId;

    @SerializedName(value = "resman_res_id")
    public String resmanResId;

    @SerializedName(value = "thumbnail", alternate = "title_thumb")
    public String thumbnail;

    /**
     * The key starts with two underscores; when it is absent from the JSON, the field stays false.
     */
    @SerializedName("__has_show")
    public boolean hasShow = false;

    public ResourceInfoAtom() {

    }

    /**
     * Leaves materialType, categoryId, code, dynamicType, thumbnail, dynamicFiles and both resman
     * ids at their defaults.
     */
    public ResourceInfoAtom(String packageId, String resId, String id, String name, String fileName, String data, int isAnimated, int frames, int fps, int width, int height, int x, int y, int limit, int blockSize) {
        this.packageId = packageId;
        this.resId = resId;
        this.id = id;
        this.name = name;
        this.fileName = fileName;
        this.data = data;
        this.isAnimated = isAnimated;
        this.frames = frames;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.limit = limit;
        this.blockSize = blockSize;
    }

    /**
     * Same block_size test as ResourceInfo.isVrResource: true only for exactly 4.
     */
    public boolean isVrResource() {
        return blockSize == 4;
    }

    @SerializedName(value = "dynamic_file")
    public DynamicCafFile dynamicFiles;

    /**
     * A non-static inner class, so Java serialization of a DynamicCafFile also writes its
     * enclosing ResourceInfoAtom, which is Serializable too.
     */
    public class DynamicCafFile implements Serializable{
        @SerializedName("loop")
        public String loopFile;   //循环  loop  caf

        @SerializedName("noLoop")
        public String noLoopFile;   // noLoop caf
    }
}
