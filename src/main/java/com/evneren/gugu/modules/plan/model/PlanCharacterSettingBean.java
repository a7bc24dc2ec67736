package com.evneren.gugu.modules.plan.model;

/**
 * A character picked for a plan: its id, picture and the picture's size.
 */
public class PlanCharacterSettingBean {
    private String id;
    private String img;
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
