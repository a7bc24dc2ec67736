/*
 * Gson model for assessment rules: a question count, a correct-question count and the rule text
 * lines. It is Serializable, so it can be stored in a Bundle or Intent extra.
 */
package com.evneren.gugu.data.model.assessment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AssessmentRule implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized data readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -3830247957768209677L;

    @SerializedName("question_num")
    public int num;
    @SerializedName("correct_question_num")
    public int correctNum;
    @SerializedName("rule")
    public List<String> rule;
}
