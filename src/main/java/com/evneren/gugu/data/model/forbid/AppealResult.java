/*
 * Holds the outcome of an appeal: an int result code, its text, the appeal time as a string and a
 * description. Gson reads these from the annotated keys into private m-prefixed fields. Each
 * getter and setter only reads or writes its own field, with no checks or conversion.
 */
package com.evneren.gugu.data.model.forbid;

import com.google.gson.annotations.SerializedName;

public class AppealResult {

    @SerializedName("result")
    private int             mResult;
    @SerializedName("result_text")
    private String          mResultText;
    @SerializedName("appeal_time")
    private String          mAppealTime;
    @SerializedName("desc")
    private String          mDescribe;


    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public String getResultText() {
        return mResultText;
    }

    public void setResultText(String resultText) {
        mResultText = resultText;
    }

    public String getAppealTime() {
        return mAppealTime;
    }

    public void setAppealTime(String appealTime) {
        mAppealTime = appealTime;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public void setDescribe(String describe) {
        mDescribe = describe;
    }
}
