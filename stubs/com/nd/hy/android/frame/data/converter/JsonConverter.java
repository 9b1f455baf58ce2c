/*
 * Stand-in for the maker's e-learning frame library (not served): its Jackson converter, which is
 * the one the exam data layer holds (raw text for String replies, null for an empty body).
 */
package com.nd.hy.android.frame.data.converter;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonConverter extends com.nd.ele.android.exp.data.common.JsonConverter {

    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
    }
}
