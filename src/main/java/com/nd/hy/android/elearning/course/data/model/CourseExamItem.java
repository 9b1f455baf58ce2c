package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An exam of a course: its times, duration (seconds), chances and passing score, what of the course
 * must be studied first, and how the signed-in user stands with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseExamItem implements Serializable {
    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("duration")
    private long duration;

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("exam_chance")
    private int examChance;

    @JsonProperty("passing_score")
    private float passingScore;

    @JsonProperty("course_regist_type")
    private int courseRegistType;

    @JsonProperty("progress_percent_condition")
    private int progressPercentCondition;

    @JsonProperty("user_exam_vo")
    private UserExamVo userExamVo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExamChance() {
        return examChance;
    }

    public float getPassingScore() {
        return passingScore;
    }

    public int getCourseRegistType() {
        return courseRegistType;
    }

    public int getProgressPercentCondition() {
        return progressPercentCondition;
    }

    public UserExamVo getUserExamVo() {
        return userExamVo;
    }

    /**
     * The user's state in the exam: its status code, the chances left, the user's enrolment on the
     * course, whether enough of it is studied, and the best attempt.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserExamVo implements Serializable {
        @JsonProperty("status")
        private int status;

        @JsonProperty("exam_chance")
        private int examChance;

        @JsonProperty("user_course_regist_status")
        private int userCourseRegistStatus;

        @JsonProperty("enough_study_hour")
        private boolean enoughStudyHour;

        @JsonProperty("max_user_data")
        private MaxUserData maxUserData;

        public int getStatus() {
            return status;
        }

        public int getExamChance() {
            return examChance;
        }

        public int getUserCourseRegistStatus() {
            return userCourseRegistStatus;
        }

        public boolean isEnoughStudyHour() {
            return enoughStudyHour;
        }

        public MaxUserData getMaxUserData() {
            return maxUserData;
        }
    }

    /**
     * The user's best attempt.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MaxUserData implements Serializable {
        @JsonProperty("score")
        private float score;

        public float getScore() {
            return score;
        }
    }
}
