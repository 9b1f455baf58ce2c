/*
 * Describes one PK exam setup deserialized from JSON: scheduling, scoring thresholds, organisation
 * visibility and four nested strategy objects. Each field is bound to a snake_case key by
 * @JsonProperty. The class exposes only getters, so Jackson fills the private fields directly. It
 * implements Serializable, so Java serialization walks every non-transient field, including the
 * nested strategy objects and the org-node list.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;

import java.io.Serializable;
import java.util.List;

public class PkVo implements Serializable{
    @JsonProperty ("affiliated_org_node")
    private long affiliatedOrgNode;                     // 所属组织ID
    @JsonProperty ("affiliated_org_root")
    private long affiliatedOrgRoot;                     //根部门
    /**
     * The four strategy objects stay null when their key is missing from the JSON, so callers need
     * a null check before reading through them.
     */
    @JsonProperty ("analysis_strategy")
    private AnalysisStrategy analysisStrategy;         //解析策略
    @JsonProperty ("answer_strategy")
    private AnswerStrategy answerStrategy;             //展示策略
    @JsonProperty ("answer_time")
    private long answerTime;                            //答题时间
    @JsonProperty ("chance")
    private long chance;                                 //考试次数限制
    /**
     * cover and coverUrl come from separate keys and are not derived from each other, so either
     * may be present without the other.
     */
    @JsonProperty ("cover")
    private String cover;                                 //头图
    @JsonProperty ("cover_url")
    private String coverUrl;                             //头图
    @JsonProperty ("create_time")
    private String createTime;                          //创建时间
    @JsonProperty ("create_user")
    private String createUser;                          //创建用户
    @JsonProperty ("description")
    private String description;                          //描述
    @JsonProperty ("enabled")
    private String enabled;                               //是否启用
    @JsonProperty ("end_time")
    private String endTime;                             //结束时间
    @JsonProperty ("exam_id")
    private String examId;                            //考试id
    @JsonProperty ("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;       //试卷相关策略
    @JsonProperty ("id")
    private String id ;                                 // 考试PKID
    @JsonProperty ("mark_strategy")
    private MarkStrategy markStrategy;                 //评分规则
    @JsonProperty ("name")
    private String name;                                 // 考试pk 名称
    @JsonProperty ("pass_score")
    private float passScore;                          //通过分数
    @JsonProperty ("project_id")
    private String projectId;                         //项目ID
    @JsonProperty ("rule_id")
    private String ruleId;                             //挑题规则
    @JsonProperty ("start_time")
    private String startTime;                         //开始时间
    @JsonProperty ("total_score")
    private float  totalScore;                         //总分
    @JsonProperty ("update_time")
    private String updateTime;                        //更新时间
    @JsonProperty ("update_user")
    private String updateUser;                         //更新用户
    @JsonProperty ("visible_config")
    private long visibleConfig;                          //成绩可见配置
    @JsonProperty ("visible_org_nodes")
    private List<Long> visibleOrgNodes;            //可见部门


    public long getAffiliatedOrgNode (){
      return affiliatedOrgNode ;
    }

    public long getAffiliatedOrgRoot (){
      return affiliatedOrgRoot ;
    }

    public AnalysisStrategy getAnalysisStrategy (){
      return analysisStrategy ;
    }

    public AnswerStrategy getAnswerStrategy (){
      return answerStrategy ;
    }

    public long getAnswerTime (){
      return answerTime ;
    }

    public long getChance (){
      return chance ;
    }

    public String getCover (){
      return cover ;
    }

    public String getCoverUrl (){
      return coverUrl ;
    }

    public String getCreateTime (){
      return createTime ;
    }

    public String getCreateUser (){
      return createUser ;
    }

    public String getDescription (){
      return description ;
    }

    public String getEnabled (){
      return enabled ;
    }

    public String getEndTime (){
      return endTime ;
    }

    public String getExamId (){
      return examId ;
    }

    public ExamPaperStrategy getExamPaperStrategy (){
      return examPaperStrategy ;
    }

    public String getId (){
      return id ;
    }

    public MarkStrategy getMarkStrategy (){
      return markStrategy ;
    }

    public String getName (){
      return name ;
    }

    public float getPassScore (){
      return passScore ;
    }

    public String getProjectId (){
      return projectId ;
    }

    public String getRuleId (){
      return ruleId ;
    }

    public String getStartTime (){
      return startTime ;
    }

    public float getTotalScore (){
      return totalScore ;
    }

    public String getUpdateTime (){
      return updateTime ;
    }

    public String getUpdateUser (){
      return updateUser ;
    }

    public long getVisibleConfig (){
      return visibleConfig ;
    }

    public List<Long> getVisibleOrgNodes (){
      return visibleOrgNodes ;
    }

}
