/*
 * Describes a penalty and the state of any appeal against it, read by Gson from the annotated
 * keys: appeal status, report id, whether an appeal is allowed, whether a result exists, and the
 * penalty's reason, content and type, plus key and word strings. Flags such as can_appeal,
 * has_result and is_appealed are ints, not booleans. Each accessor only reads or writes its
 * private field.
 */
package com.evneren.gugu.data.model.forbid;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForbidInfo implements Serializable {

    /**
     * Kept as a plain int code; nothing here maps it to ComplainStatus.
     */
    @SerializedName("appeal_status")
    private int mAppealStatus;
    /**
     * Gson accepts either report_obj_id or report_id for this field, so both response shapes fill
     * the same report id.
     */
    @SerializedName(value = "report_obj_id",alternate = "report_id")
    private String mReportId;
    @SerializedName("can_appeal")
    private int  mCanAppeal;
    @SerializedName("has_result")
    private int  mHasResult;
    @SerializedName("reason")
    private String mPunishReason;   //处罚原因
    @SerializedName("content")
    private String mPunishContent;  //处罚内容
    @SerializedName("type")
    private String mPunishType;    //处罚类型
    @SerializedName("key")
    private String key;
    @SerializedName("word")
    private String word;
    /**
     * The JSON key is is_appealed, while getIsAppended and setIsAppended reach it under this
     * field's name.
     */
    @SerializedName("is_appealed")
    private int isAppended;

    public int getAppealStatus() {
        return mAppealStatus;
    }

    public void setAppealStatus(int appealStatus) {
        mAppealStatus = appealStatus;
    }

    public int getIsAppended() {
        return isAppended;
    }

    public void setIsAppended(int isAppended) {
        this.isAppended = isAppended;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCanAppeal() {
        return mCanAppeal;
    }

    public void setCanAppeal(int canAppeal) {
        mCanAppeal = canAppeal;
    }

    public int getHasResult() {
        return mHasResult;
    }

    public void setHasResult(int hasResult) {
        mHasResult = hasResult;
    }

    public String getPunishReason() {
        return mPunishReason;
    }

    public void setPunishReason(String punishReason) {
        mPunishReason = punishReason;
    }

    public String getPunishContent() {
        return mPunishContent;
    }

    public void setPunishContent(String punishContent) {
        mPunishContent = punishContent;
    }

    public String getPunishType() {
        return mPunishType;
    }

    public void setPunishType(String punishType) {
        mPunishType = punishType;
    }

    public String getReportId() {
        return mReportId;
    }

    public void setReportId(String reportId) {
        mReportId = reportId;
    }
}
