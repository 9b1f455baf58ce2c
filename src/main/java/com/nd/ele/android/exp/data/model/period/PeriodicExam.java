/*
 * Holds the definition of a periodic exam as Jackson reads it. This covers its name, description
 * and cover, scoring figures, time window, repeat schedule through PeriodConfig and visibility
 * through VisibleConfig, plus the answer, analysis, mark, paper and retraining strategy objects.
 * Fields are private with getters only, so an instance is filled by deserialization and then only
 * read. Times stay as server strings. It shares many keys with PeriodicExamSession.Exam but also
 * carries period_config, visible_config and retraining_strategy, which that class lacks.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.RetrainingStrategy;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodicExam {
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("visible_config")
    private VisibleConfig visibleConfig;
    @JsonProperty("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;
    @JsonProperty("next_session_start_time")
    private String nextSessionStartTime;
    /**
     * Primitive boolean, so a missing enable key reads as false. PeriodicExamSession.Exam maps its
     * enabled key to a nullable Boolean instead.
     */
    @JsonProperty("enable")
    private boolean enable;
    @JsonProperty("cover_url")
    private String coverUrl;
    /**
     * The organisation root and node are int, while the user and project ids in this class are
     * long.
     */
    @JsonProperty("affiliated_org_root")
    private int affiliatedOrgRoot;
    @JsonProperty("update_user")
    private long updateUser;
    @JsonProperty("context_id")
    private String contextId;
    /**
     * Total and pass scores are whole numbers here, while PeriodicExamSessionUser reports highest
     * and average scores as double.
     */
    @JsonProperty("total_score")
    private int totalScore;
    @JsonProperty("answer_strategy")
    private AnswerStrategy answerStrategy;
    @JsonProperty("id")
    private String id;
    @JsonProperty("affiliated_org_node")
    private int affiliatedOrgNode;
    @JsonProperty("period_config")
    private PeriodConfig periodConfig;
    @JsonProperty("question_number")
    private int questionNumber;
    @JsonProperty("description")
    private String description;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("retraining_strategy")
    private RetrainingStrategy retrainingStrategy;
    @JsonProperty("cover")
    private String cover;
    @JsonProperty("pass_score")
    private int passScore;
    @JsonProperty("answer_time")
    private int answerTime;
    @JsonProperty("start_time")
    private String startTime;
    /**
     * The field is named mMarkStrategy but mapped to mark_strategy by the annotation and exposed
     * as getMarkStrategy, so renaming the field leaves the JSON key and the getter unchanged.
     */
    @JsonProperty("mark_strategy")
    private MarkStrategy mMarkStrategy;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("analysis_strategy")
    private AnalysisStrategy analysisStrategy;
    @JsonProperty("name")
    private String name;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("chance")
    private int chance;
    @JsonProperty("project_id")
    private long projectId;

    /**
     * Jackson creates instances through this no-argument constructor and then sets the annotated
     * private fields directly, since the class has no setters.
     */
    public PeriodicExam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public int getChance() {
        return chance;
    }

    public String getContextId() {
        return contextId;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }

    public String getId() {
        return id;
    }

    public MarkStrategy getMarkStrategy() {
        return mMarkStrategy;
    }

    public String getName() {
        return name;
    }

    /**
     * Raw server string for when the next round begins. It is null if the key is absent.
     */
    public String getNextSessionStartTime() {
        return nextSessionStartTime;
    }

    public int getPassScore() {
        return passScore;
    }

    public PeriodConfig getPeriodConfig() {
        return periodConfig;
    }

    public long getProjectId() {
        return projectId;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public VisibleConfig getVisibleConfig() {
        return visibleConfig;
    }

    public boolean isEnable() {
        return enable;
    }
}
