/*
 * Describes a paged question query for one user. page_no and page_size pick the page,
 * question_tags narrows the set with TagParam type/value pairs, and sort_params orders it with
 * SortParam entries. Callers fill it through setters, and Jackson maps it under the snake_case
 * keys shown.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QuestionQueryParam {

    /**
     * These are public string names for tag kinds. This class does not read them itself, and
     * nothing here checks that a TagParam type matches one of them.
     */
    public static final String QUESTION_TAGS_HOMEWORK = "homework";
    public static final String QUESTION_TAGS_EXERCISE = "exercise";
    public static final String QUESTION_TAGS_CLOUD_CHAPTER = "cloud_chapter";
    public static final String QUESTION_TAGS_TEACHING_MATERIAL = "teaching_material";
    public static final String QUESTION_TAGS_CHAPTER = "chapter";
    public static final String QUESTION_TAGS_COURSE = "course";
    public static final String QUESTION_TAGS_SUBJECT = "subject";
    public static final String QUESTION_TAGS_QUESTION_TYPE = "question_type";
    public static final String QUESTION_TAGS_IS_MASTERED = "is_mastered";
    public static final String QUESTION_TAGS_WRONG_REASON = "wrong_reason";
    public static final String QUESTION_TAGS_IS_MARK_KEY = "is_mark_key";

    @JsonProperty ("user_id")
    private long userId;
    /**
     * pageNo and pageSize are stored without range checks. If left unset they stay 0, and 0 is
     * what Jackson writes.
     */
    @JsonProperty ("page_no")
    private int pageNo;
    @JsonProperty ("page_size")
    private int pageSize;
    /**
     * questionTags and sortParams stay null until set. The setters keep the caller's list
     * reference, so later changes to that list show up in this object.
     */
    @JsonProperty ("question_tags")
    private List<TagParam> questionTags ;
    @JsonProperty ("sort_params")
    private List<SortParam> sortParams ;


    public int getPageNo (){
      return pageNo ;
    }

    public int getPageSize (){
      return pageSize ;
    }

    public List<TagParam> getQuestionTags (){
      return questionTags ;
    }

    public List<SortParam> getSortParams (){
      return sortParams ;
    }

    public long getUserId (){
      return userId ;
    }

    public void setPageNo (int pageNo){
      this.pageNo = pageNo ;
    }

    public void setPageSize (int pageSize){
      this.pageSize = pageSize ;
    }

    public void setQuestionTags (List<TagParam> questionTags){
      this.questionTags = questionTags ;
    }

    public void setSortParams (List<SortParam> sortParams){
      this.sortParams = sortParams ;
    }

    public void setUserId (long userId){
      this.userId = userId ;
    }

}
