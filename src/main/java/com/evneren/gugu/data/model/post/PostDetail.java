/*
 * Carries a post's details in two parts, a Permission block and a SquarePostInfo, which Gson maps
 * from the JSON keys "permiss" and "info". Both the outer class and the nested Permission support
 * Android parceling and Java serialization. Parceling is nested: writeToParcel writes each part as
 * its own Parcelable, and the Parcel constructor reads them back in the same order. Permission
 * holds seven int flags that it writes and reads as seven ints in one fixed order.
 */
package com.evneren.gugu.data.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.square.SquarePostInfo;

import java.io.Serializable;

public class PostDetail implements Parcelable, Serializable {
    private static final long serialVersionUID = 4078201414077152976L;

    @SerializedName("permiss")
    private Permission permission;
    @SerializedName("info")
    private SquarePostInfo postInfo;

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public SquarePostInfo getPostInfo() {
        return postInfo;
    }

    public void setPostInfo(SquarePostInfo postInfo) {
        this.postInfo = postInfo;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name with the data, so a null part is written as null
        // and reads back as null. SquarePostInfo must itself be Parcelable for this call to
        // compile.
        dest.writeParcelable(this.permission, flags);
        dest.writeParcelable(this.postInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PostDetail() {
    }

    protected PostDetail(Parcel in) {
        // The order here must match writeToParcel. Each read gets its class's own ClassLoader so
        // readParcelable can find the concrete class when the parcel is unpacked.
        this.permission = in.readParcelable(Permission.class.getClassLoader());
        this.postInfo = in.readParcelable(SquarePostInfo.class.getClassLoader());
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild a PostDetail from a
     * Parcel.
     */
    public static final Creator<PostDetail> CREATOR = new Creator<PostDetail>() {
        @Override
        public PostDetail createFromParcel(Parcel source) {
            return new PostDetail(source);
        }

        @Override
        public PostDetail[] newArray(int size) {
            // newArray returns an array of the given size filled with nulls, which the framework
            // then fills itself.
            return new PostDetail[size];
        }
    };


    /**
     * The class is static, so a Permission can be built without an outer PostDetail. Built from
     * JSON or through the no-argument constructor, any flag the JSON omits stays 0.
     */
    public static class Permission implements Parcelable, Serializable {
        private static final long serialVersionUID = -3098364231624499980L;
        /** 删除 */
        @SerializedName("delete")
        private int delete;
        /** 精选 */
        @SerializedName("select")
        private int select;
        /** 置顶 */
        @SerializedName("top")
        private int top;
        @SerializedName("is_top_full")
        private int isTopFull;
        /** 转移 */
        @SerializedName("transfer")
        private int transfer;
        /** 删除评论 */
        @SerializedName("delete_comment")
        private int deleteComment;
        /** 撤销最佳评论 */
        @SerializedName("cancel_best_comment")
        private int cancelBestComment;

        /**
         * The seven ints are read in exactly the order writeToParcel writes them. A new flag must
         * go in at the same position in both methods, or every later flag shifts by one.
         */
        protected Permission(Parcel in) {
            this.delete = in.readInt();
            this.select = in.readInt();
            this.top = in.readInt();
            this.isTopFull = in.readInt();
            this.transfer = in.readInt();
            this.deleteComment = in.readInt();
            this.cancelBestComment = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.delete);
            dest.writeInt(this.select);
            dest.writeInt(this.top);
            dest.writeInt(this.isTopFull);
            dest.writeInt(this.transfer);
            dest.writeInt(this.deleteComment);
            dest.writeInt(this.cancelBestComment);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getDelete() {
            return delete;
        }

        public void setDelete(int delete) {
            this.delete = delete;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getIsTopFull() {
            return isTopFull;
        }

        public void setIsTopFull(int isTopFull) {
            this.isTopFull = isTopFull;
        }

        public int getTransfer() {
            return transfer;
        }

        public void setTransfer(int transfer) {
            this.transfer = transfer;
        }

        public int getDeleteComment() {
            return deleteComment;
        }

        public void setDeleteComment(int deleteComment) {
            this.deleteComment = deleteComment;
        }

        public int getCancelBestComment() {
            return cancelBestComment;
        }

        public void setCancelBestComment(int cancelBestComment) {
            this.cancelBestComment = cancelBestComment;
        }

        public Permission() {
        }

        /**
         * This is the same CREATOR rule as the outer class: without this public static final
         * field, the nested Permission cannot be rebuilt from the parcel written by PostDetail.
         */
        public static final Creator<Permission> CREATOR = new Creator<Permission>() {
            @Override
            public Permission createFromParcel(Parcel source) {
                return new Permission(source);
            }

            @Override
            public Permission[] newArray(int size) {
                return new Permission[size];
            }
        };
    }
}
