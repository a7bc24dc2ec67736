package com.evneren.gugu.data.model.home;

public class MyComicGroupCount {
    private String mycomic_count;

    private String mygroup_count;

    private String myreward_count;

    private String newbietask_status;

    public DramaStatus drama_status;

    public  GameStation game_station;

    public String channel_count;

    public String getMyreward_count() {
        return myreward_count;
    }

    public void setMyreward_count(String myreward_count) {
        this.myreward_count = myreward_count;
    }

    public String getMycomic_count() {
        return mycomic_count;
    }

    public void setMycomic_count(String mycomic_count) {
        this.mycomic_count = mycomic_count;
    }

    public String getMygroup_count() {
        return mygroup_count;
    }

    public void setMygroup_count(String mygroup_count) {
        this.mygroup_count = mygroup_count;
    }

    /**
     * newbietask_status has no setter, so outside code can only read it.
     */
    public String getNewbietask_status() {
        return newbietask_status;
    }


    /**
     * Non-static inner classes, so constructing one directly needs an enclosing MyComicGroupCount.
     */
    public class GameStation {
        public String game_station;
    }

    public class DramaStatus {
        public String drama_url;
        public int drama_count;
    }
}
