/*
 * Groups question tag statistics into four lists. Course tags, question types and wrong-reason
 * tags are flat TagStat lists. Subject tags are SubjectTagStat entries, each nesting its own list
 * of teaching-material TagStat values. This class and both element types implement Serializable.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class QuestionTags implements Serializable {

    @JsonProperty ("course_tags")
    private List<TagStat> courseTags ;
    @JsonProperty ("question_types")
    private List<TagStat> questionTypes ;
    /**
     * The JSON key is wrong_reason_tags, while the field and its accessors use the name
     * reasonTags.
     */
    @JsonProperty ("wrong_reason_tags")
    private List<TagStat> reasonTags ;
    @JsonProperty ("subject_tags")
    private List<SubjectTagStat> subjectTags ;

    public List<TagStat> getCourseTags (){
      return courseTags ;
    }

    public List<TagStat> getQuestionTypes (){
      return questionTypes ;
    }

    public List<TagStat> getReasonTags (){
      return reasonTags ;
    }

    public List<SubjectTagStat> getSubjectTags (){
      return subjectTags ;
    }

    public void setCourseTags (List<TagStat> courseTags){
      this.courseTags = courseTags ;
    }

    public void setQuestionTypes (List<TagStat> questionTypes){
      this.questionTypes = questionTypes ;
    }

    public void setReasonTags (List<TagStat> reasonTags){
      this.reasonTags = reasonTags ;
    }

    public void setSubjectTags (List<SubjectTagStat> subjectTags){
      this.subjectTags = subjectTags ;
    }
}
