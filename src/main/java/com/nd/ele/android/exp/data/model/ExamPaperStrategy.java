/*
 * Describes which paper an exam uses. It holds an int type code, with two named values declared
 * here, a list of paper ids and a nested PaperStrategy. Jackson fills it through the no-arg
 * constructor and setters. The second constructor builds the one-paper shape directly.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考试试卷策略
 *
 */
public class ExamPaperStrategy implements Serializable {

    /**
     * 固定试卷
     */
    public static final int FIX_PAPER = 0;

    /**
     * 策略试卷
     */
    public static final int STRATEGY_PAPER = 1;

    @JsonProperty("exam_paper_strategy_type")
    private int examPaperStrategyType;

    @JsonProperty("paper_ids")
    private List<String> paperIds;

    @JsonProperty("paper_strategy")
    private PaperStrategy paperStrategy;

    public ExamPaperStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 固定试卷构造方法
     *
     * @param examPaperStrategyType 考试试卷策略类型
     * @param paperId               试卷ID
     */
    public ExamPaperStrategy(int examPaperStrategyType, String paperId) {
        // The type is stored as given; it is not forced to FIX_PAPER.
        this.examPaperStrategyType = examPaperStrategyType;
        // Builds a mutable one-element list: ("p1") gives paperIds ["p1"]. A null paperId gives
        // [null] rather than an empty list, and paperStrategy stays null.
        List<String> list = new ArrayList<>();
        list.add(paperId);
        this.paperIds = list;
    }

    public int getExamPaperStrategyType() {
        return examPaperStrategyType;
    }

    public List<String> getPaperIds() {
        return paperIds;
    }

    public PaperStrategy getPaperStrategy() {
        return paperStrategy;
    }

    public void setExamPaperStrategyType(int examPaperStrategyType) {
        this.examPaperStrategyType = examPaperStrategyType;
    }

    public void setPaperIds(List<String> paperIds) {
        this.paperIds = paperIds;
    }

    public void setPaperStrategy(PaperStrategy paperStrategy) {
        this.paperStrategy = paperStrategy;
    }
}
