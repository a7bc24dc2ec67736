/*
 * Gson model for one entry in the assessment list, with int constants for the kinds of assessment
 * and for the progress state reported in the status field.
 */
package com.evneren.gugu.data.model.assessment;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AssessmentItem {
    public static final int TYPE_ID_SCREEN = 1;
    public static final int TYPE_ID_COMMENT = 2;
    public static final int TYPE_ID_TASK = 3;
    public static final int TYPE_ID_REGION = 4;


    /**
     * Lint restricts ints carrying this annotation to the four TYPE_ID values. Source retention
     * drops the annotation from class files, so nothing checks it at run time.
     */
    @IntDef({TYPE_ID_SCREEN, TYPE_ID_COMMENT, TYPE_ID_TASK, TYPE_ID_REGION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AssessmentTYPE {}


    public static final int STATUS_DISABLE = 0;
    public static final int STATUS_FIRST_DO = 1;
    public static final int STATUS_CONTINUE_DO = 2;
    public static final int STATUS_DONE = 3;

    @SerializedName("title")
    public String title;
    /**
     * Meant to hold a TYPE_ID value, but the field carries no annotation, so any int Gson reads is
     * kept as is.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("status")
    public int status;
    @SerializedName("max_fame_value")
    public int maxPrestigeValue;
    @SerializedName("cur_fame_value")
    public int currentPrestigeValue;
}
