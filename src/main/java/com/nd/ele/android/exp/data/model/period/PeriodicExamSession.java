/*
 * Describes one round of a periodic exam: its time window, counts of participants and user
 * sessions, and the settings of the exam it runs, held in a nested Exam object. Jackson fills
 * private fields from snake_case keys and getters are the only access, so an instance is read-only
 * once built. NextPeriodicExamSession also uses Exam, so changing Exam's fields changes how both
 * the current and the next round are read. The counters here are int, while
 * NextPeriodicExamSession reads the same keys as long.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.sdp.imapp.fix.Hack;

public class PeriodicExamSession {

    @JsonProperty("create_time")
    private String createTime;
    /**
     * Exam settings embedded in this round. This is null if the key is missing.
     */
    @JsonProperty("exam")
    private Exam exam;
    /**
     * The participant and session counters are int, so they can only hold values within the int
     * range.
     */
    @JsonProperty("participant_user_number")
    private int participantUserNumber;
    @JsonProperty("periodic_exam_id")
    private String periodicExamId;
    @JsonProperty("qualified_user_exam_session_number")
    private int qualifiedUserExamSessionNumber;
    @JsonProperty("qualified_user_number")
    private int qualifiedUserNumber;
    @JsonProperty("id")
    private String id;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("user_exam_session_number")
    private int userExamSessionNumber;
    /**
     * Start and end of the round, kept as raw server strings, with no parsing or ordering check
     * here.
     */
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;

    public PeriodicExamSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public Exam getExam() {
        return exam;
    }

    public int getParticipantUserNumber() {
        return participantUserNumber;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    public int getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public int getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    public String getId() {
        return id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserExamSessionNumber() {
        return userExamSessionNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Exam settings as embedded in a round. Compared with PeriodicExam, it adds pass_accuracy and
     * pass_model and lacks period_config, visible_config, retraining_strategy and question_number.
     * Its create user, update user and project id are int, whereas PeriodicExam holds them as
     * long.
     */
    public static class Exam {
        @JsonProperty("analysis_strategy")
        private AnalysisStrategy analysisStrategy;
        @JsonProperty("answer_strategy")
        private AnswerStrategy answerStrategy;
        /**
         * Boxed Boolean, so getEnabled returns null when the key is missing. Unboxing that result
         * straight into a boolean would then throw a NullPointerException.
         */
        @JsonProperty("enabled")
        private Boolean enabled;
        @JsonProperty("exam_paper_strategy")
        private ExamPaperStrategy examPaperStrategy;
        @JsonProperty("mark_strategy")
        private MarkStrategy markStrategy;
        @JsonProperty("answer_time")
        private int answerTime;
        @JsonProperty("chance")
        private int chance;
        @JsonProperty("context_id")
        private String contextId;
        @JsonProperty("cover")
        private String cover;
        @JsonProperty("cover_url")
        private String coverUrl;
        @JsonProperty("create_time")
        private String createTime;
        @JsonProperty("create_user")
        private int createUser;
        @JsonProperty("description")
        private String description;
        @JsonProperty("end_time")
        private String endTime;
        @JsonProperty("id")
        private String id;
        @JsonProperty("name")
        private String name;
        /**
         * The pass settings arrive as three separate ints (pass_accuracy, pass_model and
         * pass_score), and nothing in this class combines them.
         */
        @JsonProperty("pass_accuracy")
        private int passAccuracy;
        @JsonProperty("pass_model")
        private int passModel;
        @JsonProperty("start_time")
        private String startTime;
        @JsonProperty("total_score")
        private int totalScore;
        @JsonProperty("update_time")
        private String updateTime;
        @JsonProperty("update_user")
        private int updateUser;
        @JsonProperty("pass_score")
        private int passScore;
        /**
         * Project id as int, while PeriodicExam maps the same key to long.
         */
        @JsonProperty("project_id")
        private int projectId;

        public Exam() {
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

        public int getCreateUser() {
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
            return markStrategy;
        }

        public String getName() {
            return name;
        }

        public int getPassAccuracy() {
            return passAccuracy;
        }

        public int getPassModel() {
            return passModel;
        }

        public int getPassScore() {
            return passScore;
        }

        public int getProjectId() {
            return projectId;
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

        public int getUpdateUser() {
            return updateUser;
        }

        public Boolean getEnabled() {
            return enabled;
        }
    }
}
