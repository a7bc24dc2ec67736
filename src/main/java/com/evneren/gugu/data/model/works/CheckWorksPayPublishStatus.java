/*
 * Gson-mapped result of a check on paid publishing for works. It holds one overall status code and
 * a list of individual conditions, exposed through plain getters and setters.
 */
package com.evneren.gugu.data.model.works;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CheckWorksPayPublishStatus implements Serializable{

    private static final long serialVersionUID = 1053597687610460284L;

    @SerializedName("total_status")
    private int totalStatus;

    /**
     * Gson leaves this null when the response has no list key, so a caller of getConditionList can
     * get null rather than an empty list.
     */
    @SerializedName("list")
    private List<WorksPayPublishCondition> conditionList;

    public int getTotalStatus() {
        return totalStatus;
    }

    public void setTotalStatus(int totalStatus) {
        this.totalStatus = totalStatus;
    }

    public List<WorksPayPublishCondition> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<WorksPayPublishCondition> conditionList) {
        this.conditionList = conditionList;
    }
}
