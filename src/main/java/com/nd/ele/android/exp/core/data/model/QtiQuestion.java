/*
 * Jackson holder for a QTI question's JSON, where the lists items, responses and feedbacks map to
 * the nested classes below. Every class ignores unknown properties, so extra fields in the content
 * do not make parsing fail. There are only getters, and Jackson fills the annotated private fields
 * directly. Any list missing from the JSON stays null.
 */
package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The parts of a QTI question's JSON content that the player reads: its items, its responses
 * with their correct values, and its feedbacks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QtiQuestion implements Serializable {

    @JsonProperty("items")
    private List<Item> items;

    @JsonProperty("responses")
    private List<ResponsesItem> responses;

    @JsonProperty("feedbacks")
    private List<Feedbacks> feedbacks;

    public List<Item> getItems() {
        return items;
    }

    public List<ResponsesItem> getResponses() {
        return responses;
    }

    public List<Feedbacks> getFeedbacks() {
        return feedbacks;
    }

    /**
     * type keeps the raw string from the JSON; nothing here maps it to a quiz type.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item implements Serializable {
        @JsonProperty("type")
        private String type;

        public String getType() {
            return type;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponsesItem implements Serializable {
        @JsonProperty("identifier")
        private String identifier;

        /**
         * The correct values for the response with this identifier, as strings; null when the JSON
         * has none.
         */
        @JsonProperty("corrects")
        private List<String> corrects;

        public String getIdentifier() {
            return identifier;
        }

        public List<String> getCorrects() {
            return corrects;
        }
    }

    /**
     * Pairs an identifier with its content, kept as the raw string from the JSON.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Feedbacks implements Serializable {
        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("content")
        private String content;

        public String getIdentifier() {
            return identifier;
        }

        public String getContent() {
            return content;
        }
    }
}
