package com.evneren.gugu.data.model.home;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.home.alert.HomepageAlert;

import java.util.List;

public class HomeModuleUnreadBean {

    @SerializedName("unread")
    private HomeModuleUnreadObj unread;

    /**
     * The JSON key unsign_activity fills this list. If the key is absent, the list stays null, not
     * empty.
     */
    @SerializedName("unsign_activity")
    private List<HomepageAlert> activitys;

    @SerializedName("giftpack")
    private GiftPack giftPack;


    public HomeModuleUnreadObj getUnread() {
        return unread;
    }

    public void setUnread(HomeModuleUnreadObj unread) {
        this.unread = unread;
    }

    public List<HomepageAlert> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<HomepageAlert> activitys) {
        this.activitys = activitys;
    }

    public GiftPack getGiftPack() {
        return giftPack;
    }

    public void setGiftPack(GiftPack giftPack) {
        this.giftPack = giftPack;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing HomeModuleUnreadBean.
     */
    public class GiftPack  {
        @SerializedName("giftpack_id")
        public String id;

        /**
         * An int flag from new_giftpack, not a boolean.
         */
        @SerializedName("new_giftpack")
        public int isNew;

        @SerializedName("giftpack_name")
        public String name;

    }
}
