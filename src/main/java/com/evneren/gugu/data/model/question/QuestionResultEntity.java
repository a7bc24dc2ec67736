/*
 * Carries three star counts that Gson parses, all kept as strings. The game_star_num key fills the
 * field named getStarNum.
 */
package com.evneren.gugu.data.model.question;

import com.google.gson.annotations.SerializedName;

/*问题提交成功后，返回的结果实体类*/
public class QuestionResultEntity {

    @SerializedName("star_num")
    public String starNum;

    @SerializedName("total_star_num")
    public String totalStarNum;

    @SerializedName("game_star_num")
    public String getStarNum;
}
