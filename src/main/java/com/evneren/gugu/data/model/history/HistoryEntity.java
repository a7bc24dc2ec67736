package com.evneren.gugu.data.model.history;

/**
 * One use of a resource: its kind (type), the resource id (target) and when it was used. One row
 * is kept per type and target, so its id joins the two.
 */
public class HistoryEntity {
    private final String type;
    private final String target;
    private final long time;

    public HistoryEntity(String type, String target, long time) {
        this.type = type;
        this.target = target;
        this.time = time;
    }

    public String getId() {
        return type + "_" + target;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public long getTime() {
        return time;
    }
}
