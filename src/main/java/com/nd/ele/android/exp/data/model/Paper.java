/*
 * Holds a test paper as read from JSON by Jackson, with each field bound to a snake_case key
 * through @JsonProperty. The nested Part class uses the same binding for each section of the
 * paper. A Paper owns a list of Parts, and each Part owns a list of PaperQuestion entries, so a
 * parsed paper forms a three-level tree. Both classes are Serializable and have plain getters and
 * setters, so a parsed tree can be passed on as a serialized object or edited field by field.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class Paper implements Serializable{
    @JsonProperty("description")
    private String     description      ;
    @JsonProperty("id")
    private String     id               ;
    @JsonProperty("parts")
    private List<Part> parts            ;
    @JsonProperty("question_count")
    private int        questionCount    ;
    @JsonProperty("score")
    private double     score            ;
    @JsonProperty("sub_question_count")
    private int        subQuestionCount ;
    @JsonProperty("title")
    private String     title            ;

    public Paper() {
        // Never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Part> getParts() {
        return parts;
    }

    public void setParts(List<Part> parts) {
        this.parts = parts;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getSubQuestionCount() {
        return subQuestionCount;
    }

    public void setSubQuestionCount(int subQuestionCount) {
        this.subQuestionCount = subQuestionCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One section of a paper. Its questionCount and subQuestionCount are independent ints that
     * read as 0 when their keys are absent, and paperQuestions stays null rather than empty in
     * that case.
     */
    public static class Part implements Serializable{
        @JsonProperty("paper_questions")
        private List<PaperQuestion> paperQuestions ;
        @JsonProperty("question_count")
        private int                 questionCount  ;
        @JsonProperty("sub_question_count")
        private int                 subQuestionCount ;
        @JsonProperty("title")
        private String              title          ;

        public Part() {
            // Never runs; only keeps a reference to the hotfix Hack class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<PaperQuestion> getPaperQuestions() {
            return paperQuestions;
        }

        public void setPaperQuestions(List<PaperQuestion> paperQuestions) {
            this.paperQuestions = paperQuestions;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public int getSubQuestionCount() {
            return subQuestionCount;
        }

        public void setSubQuestionCount(int subQuestionCount) {
            this.subQuestionCount = subQuestionCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
