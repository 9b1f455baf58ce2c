/*
 * Holds one user's standing in a PK contest as read from JSON. Each field is bound to a snake_case
 * key through @JsonProperty. There are no setters or constructors, so Jackson writes the private
 * fields directly, and the getters are the only access the rest of the code has.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PkUserVo {
    @JsonProperty ("best_history_pk_answer_id")
    private String bestHistoryPkAnswerId;    //最佳历史答卷
    @JsonProperty ("best_pk_answer_id")
    private String bestPkAnswerId;           //最佳当轮答卷
    @JsonProperty ("correct_question_number")
    private int correctQuestionNumber;         //答对题数
    @JsonProperty ("draw_times")
    private int drawTimes;                     //平局次数
    @JsonProperty ("id")
    private String id ;
    @JsonProperty ("lose_times")
    private int loseTimes;                     //失败场次
    @JsonProperty ("pk_id")
    private String pkId;                     //pkid
    @JsonProperty ("pk_times")
    private int pkTimes;                       //比赛轮次
    @JsonProperty ("total_question_number")
    private int totalQuestionNumber;          //总题数
    @JsonProperty ("total_score")
    private int totalScore;                     //总得分
    @JsonProperty ("user_id")
    private long userId;                         //用户ID
    @JsonProperty ("win_times")
    private int winTimes;                     //获胜次数

    public String getBestHistoryPkAnswerId (){
      return bestHistoryPkAnswerId ;
    }

    public String getBestPkAnswerId (){
      return bestPkAnswerId ;
    }

    public int getCorrectQuestionNumber (){
      return correctQuestionNumber ;
    }

    public int getDrawTimes (){
      return drawTimes ;
    }

    public String getId (){
      return id ;
    }

    public int getLoseTimes (){
      return loseTimes ;
    }

    public String getPkId (){
      return pkId ;
    }

    public int getPkTimes (){
      return pkTimes ;
    }

    public int getTotalQuestionNumber (){
      return totalQuestionNumber ;
    }

    public int getTotalScore (){
      return totalScore ;
    }

    public long getUserId (){
      return userId ;
    }

    public int getWinTimes (){
      return winTimes ;
    }

}
