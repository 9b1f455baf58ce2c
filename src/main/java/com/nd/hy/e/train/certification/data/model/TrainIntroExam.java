/*
 * Carries one exam of a train as the gateway returns it in JSON, read through getters only.
 * Jackson fills the private fields by their annotated snake_case names, and the nested
 * ExamAccessRule carries the required and optional course hours. Status and pass fields stay as
 * raw numbers and strings, with no mapping to meanings here.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An exam of a train and how the user stands in it.
 */
public class TrainIntroExam implements Serializable {

    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("train_id")
    private String trainId;

    @JsonProperty("title")
    private String title;

    /**
     * Kept as the raw integer from the service. A missing key leaves it 0, which is also the
     * default for the other int and double fields.
     */
    @JsonProperty("exam_status")
    private int examStatus;

    @JsonProperty("last_user_exam_status")
    private int lastUserExamStatus;

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("exam_chance")
    private int examChance;

    @JsonProperty("exam_times")
    private int examTimes;

    @JsonProperty("duration")
    private int duration;

    /**
     * Unlike the integer status fields, this is a string, so compare it as text.
     */
    @JsonProperty("best_pass_status")
    private String bestPassStatus;

    @JsonProperty("best_score")
    private double bestScore;

    /**
     * Null when the reply has no exam_access_rule object, so callers of getExamAccessRule must
     * check it before reading the hours.
     */
    @JsonProperty("exam_access_rule")
    private ExamAccessRule examAccessRule;

    public String getExamId() {
        return examId;
    }

    public String getTrainId() {
        return trainId;
    }

    public String getTitle() {
        return title;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public int getLastUserExamStatus() {
        return lastUserExamStatus;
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

    public int getExamTimes() {
        return examTimes;
    }

    public int getDuration() {
        return duration;
    }

    public String getBestPassStatus() {
        return bestPassStatus;
    }

    public double getBestScore() {
        return bestScore;
    }

    public ExamAccessRule getExamAccessRule() {
        return examAccessRule;
    }

    /**
     * The hours of required and optional courses a user must finish before the exam opens.
     */
    public static class ExamAccessRule implements Serializable {

        @JsonProperty("require_hour")
        private double requireHour;

        @JsonProperty("option_hour")
        private double optionHour;

        public double getRequireHour() {
            return requireHour;
        }

        public double getOptionHour() {
            return optionHour;
        }
    }
}
