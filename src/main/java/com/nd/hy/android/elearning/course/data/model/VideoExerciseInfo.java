/*
 * Holds, for one video, the points at which questions come up, read from JSON by Jackson. Unknown
 * keys are skipped, and the list is null when the reply has none. The setters let code change an
 * entry, for example mark one point answered, on the object it holds.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The exercises asked while a video plays.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoExerciseInfo implements Serializable {
    @JsonProperty("relations")
    private List<RelationsEntity> relations;

    public List<RelationsEntity> getRelations() {
        return relations;
    }

    public void setRelations(List<RelationsEntity> relations) {
        this.relations = relations;
    }

    /**
     * The questions asked at a point of the video (milliseconds), and whether they are answered (1).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RelationsEntity implements Serializable {
        /**
         * Held as a long; a missing key gives 0, the very start of the video.
         */
        @JsonProperty("position")
        private long position;

        /**
         * Several questions may share one position; the list is null when the key is absent.
         */
        @JsonProperty("question_ids")
        private List<String> questionIds;

        /**
         * A missing key gives 0, not the answered value 1.
         */
        @JsonProperty("question_answer_status")
        private int questionAnswerStatus;

        public long getPosition() {
            return position;
        }

        public void setPosition(long position) {
            this.position = position;
        }

        public List<String> getQuestionIds() {
            return questionIds;
        }

        public void setQuestionIds(List<String> questionIds) {
            this.questionIds = questionIds;
        }

        public int getQuestionAnswerStatus() {
            return questionAnswerStatus;
        }

        public void setQuestionAnswerStatus(int questionAnswerStatus) {
            this.questionAnswerStatus = questionAnswerStatus;
        }
    }
}
