/*
 * Plain bean for a reward question and its reward, with private snake_case fields read and written
 * through getters and setters. No field has @SerializedName, so any mapper that matches by field
 * name uses these exact spellings. exceptionCode sits beside the payload fields and changes only
 * through its setter. NULL and ERROR are int constants with the values 1 and 2.
 */
package com.evneren.gugu.data.model.reward;

import java.io.Serializable;

public class RewardQuestionInfo implements Serializable{
    /**
     * Nothing in this class reads NULL or ERROR; they are int codes left for callers to use.
     */
    public static final int NULL = 1;
    public static final int ERROR = 2;

    private static final long serialVersionUID = -3971646429014458459L;

    private String reward_question_id;
    private int status;
    private String question_desc;
    private String remaining_time;
    /**
     * duration is a long while remaining_time is a String, and this class does not keep the two in
     * step.
     */
    private long duration;
    /**
     * Read and written only through getHas_answer and setHas_answer. A mapper that matches by
     * field name uses this field's spelling, not the accessor's.
     */
    private int has_answser;
    private int is_top;

    private String reward_id;
    private int reward_type;
    private int reward_value;
    private int accept_value;
    private int exp_value;
    private String nickname;

    /**
     * Starts at 0, and only setExceptionCode changes it.
     */
    private int exceptionCode;

    public void setReward_question_id(String reward_question_id) {
        this.reward_question_id = reward_question_id;
    }

    public void setQuestion_desc(String question_desc) {
        this.question_desc = question_desc;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public void setReward_value(int reward_value) {
        this.reward_value = reward_value;
    }

    public void setAccept_value(int accept_value) {
        this.accept_value = accept_value;
    }

    public void setExp_value(int exp_value) {
        this.exp_value = exp_value;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReward_question_id() {
        return reward_question_id;
    }

    public String getQuestion_desc() {
        return question_desc;
    }

    public long getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public String getReward_id() {
        return reward_id;
    }

    public int getReward_type() {
        return reward_type;
    }

    public int getReward_value() {
        return reward_value;
    }

    public int getAccept_value() {
        return accept_value;
    }

    public int getExp_value() {
        return exp_value;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getNickname() {
        return nickname;
    }

    public int getHas_answer() {
        return has_answser;
    }

    /**
     * Stores into has_answser, so the parameter and the field are spelled differently.
     */
    public void setHas_answer(int has_answer) {
        this.has_answser= has_answer;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(int exceptionCode) {
        this.exceptionCode = exceptionCode;
    }
}
