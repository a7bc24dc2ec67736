/*
 * Model with title, description, image count, poster info, image URLs and a level. Fields without
 * SerializedName map to JSON only by their exact snake_case or camelCase names.
 */
package com.evneren.gugu.data.model.task_new;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.character.RoleCardInfo;
import com.evneren.gugu.data.model.user.UserLevel;

import java.util.List;

public class TaskRecommendActionInfo {
    public String title;
    public String desc;
    public int img_count;
    public UserInfo user_info;
    //所有图片列表
    public List<ImgList> img_list;


    /**
     * Without SerializedName the JSON key must be exactly userLevel.
     */
    public UserLevel userLevel;

    public class UserInfo {
        public String user_id;
        public String nickname;
        public String avatar;
        @SerializedName(value = "identity_desc")
        public String identityDesc;
        @SerializedName(value = "identity_level")
        public int identityLevel;

        /**
         * The identity fields use SerializedName, while these rely on matching the field names
         * exactly.
         */
        public int total_level;
        public RoleCardInfo setting_info;
    }
    public class ImgList{
        public String url;
    }

}
