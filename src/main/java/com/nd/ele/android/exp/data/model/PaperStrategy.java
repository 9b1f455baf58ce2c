/*
 * Describes the rules for assembling a paper as read-only values filled by Jackson: a title, the
 * question banks and paper ids to draw from, a difficulty spread and a per-part plan. The plan
 * nests three levels deep, from PaperPartStrategiesItem through QuestionStrategiesItem down to
 * KnowledgeStrategiesItem, and each list is bound to its own snake_case key. No class here has
 * setters, so field values come only from JSON binding of the annotated private fields or from
 * Java deserialization, since every class is Serializable.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class PaperStrategy implements Serializable {
    @JsonProperty("hard_percentages")
    private List<HardPercentagesItem> hardPercentages   ;
    @JsonProperty("paper_ids")
    private List<String>              paperIds          ;
    /**
     * Top of the per-part plan. It stays null when its key is missing, and the inner question and
     * knowledge lists behave the same way at their own levels.
     */
    @JsonProperty("paper_part_strategies")
    private List<PaperPartStrategiesItem> paperPartStrategies;
    @JsonProperty("question_bank_ids")
    private List<String>              questionBankIds   ;
    @JsonProperty("title")
    private String                    title             ;

    public PaperStrategy() {
        // Never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<HardPercentagesItem> getHardPercentages() {
        return hardPercentages;
    }

    public List<String> getPaperIds() {
        return paperIds;
    }

    public List<PaperPartStrategiesItem> getPaperPartStrategies() {
        return paperPartStrategies;
    }

    public List<String> getQuestionBankIds() {
        return questionBankIds;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Ties a knowledge id to a question count. A missing question_number key reads as 0, and a
     * missing knowledge_id reads as null.
     */
    public static class KnowledgeStrategiesItem implements Serializable {
        @JsonProperty("knowledge_id")
        private String knowledgeId   ;
        @JsonProperty("question_number")
        private int    questionNumber;

        public KnowledgeStrategiesItem() {
            // Never runs; only keeps a reference to the hotfix Hack class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getKnowledgeId() {
            return knowledgeId;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }
    }

    /**
     * Pairs a question type code with a question count and a float score, plus an optional split
     * of that count across knowledge ids. Nothing checks that the knowledge items' questionNumber
     * values add up to this item's questionNumber.
     */
    public static class QuestionStrategiesItem implements Serializable {
        @JsonProperty("knowledge_strategies")
        private List<KnowledgeStrategiesItem> knowledgeStrategies;
        @JsonProperty("question_number")
        private int                           questionNumber     ;
        @JsonProperty("question_type")
        private int                           questionType       ;
        @JsonProperty("score")
        private float                         score              ;

        public QuestionStrategiesItem() {
            // Never runs; only keeps a reference to the hotfix Hack class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<KnowledgeStrategiesItem> getKnowledgeStrategies() {
            return knowledgeStrategies;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }

        public int getQuestionType() {
            return questionType;
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * The part score is stored separately from the scores of its question rules, and nothing here
     * derives one from the other or checks that they agree.
     */
    public static class PaperPartStrategiesItem implements Serializable {
        @JsonProperty("question_strategies")
        private List<QuestionStrategiesItem> questionStrategies;
        @JsonProperty("score")
        private float                        score             ;
        @JsonProperty("title")
        private String                       title             ;

        public PaperPartStrategiesItem() {
            // Never runs; only keeps a reference to the hotfix Hack class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<QuestionStrategiesItem> getQuestionStrategies() {
            return questionStrategies;
        }

        public float getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Both fields are ints, so a missing level or percentage key reads as 0 rather than as absent.
     */
    public static class HardPercentagesItem implements Serializable {
        @JsonProperty("level")
        private int level     ;
        @JsonProperty("percentage")
        private int percentage;

        public HardPercentagesItem() {
            // Never runs; only keeps a reference to the hotfix Hack class
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getLevel() {
            return level;
        }

        public int getPercentage() {
            return percentage;
        }
    }
}
