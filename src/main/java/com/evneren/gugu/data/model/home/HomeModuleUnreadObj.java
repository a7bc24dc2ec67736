package com.evneren.gugu.data.model.home;

import com.google.gson.annotations.SerializedName;

/**
 * 五个模块红点
 */
public class HomeModuleUnreadObj {

    /**
     * Each module's red dot state arrives as an int, not a boolean, and a missing key leaves 0.
     * The meaning of nonzero values is not defined here.
     */
    @SerializedName("home_module")
    private int homeModule;//首页

    @SerializedName("square_module")
    private int squareModule;//广场

    @SerializedName("creation_module")
    private int creationModule;//创作

    @SerializedName("contact_module")
    private int contactModule;//通讯

    @SerializedName("user_module")
    private int userModule;//我的

    /**
     * Setters store values as given; nothing clamps or validates them.
     */
    public int getHomeModule() {
        return homeModule;
    }

    public void setHomeModule(int homeModule) {
        this.homeModule = homeModule;
    }

    public int getSquareModule() {
        return squareModule;
    }

    public void setSquareModule(int squareModule) {
        this.squareModule = squareModule;
    }

    public int getCreationModule() {
        return creationModule;
    }

    public void setCreationModule(int creationModule) {
        this.creationModule = creationModule;
    }

    public int getContactModule() {
        return contactModule;
    }

    public void setContactModule(int contactModule) {
        this.contactModule = contactModule;
    }

    public int getUserModule() {
        return userModule;
    }

    public void setUserModule(int userModule) {
        this.userModule = userModule;
    }
}
