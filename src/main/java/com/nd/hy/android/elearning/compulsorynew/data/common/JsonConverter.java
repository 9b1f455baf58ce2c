package com.nd.hy.android.elearning.compulsorynew.data.common;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The e-learning Jackson converter (raw text for String replies, null for an empty body).
 */
public class JsonConverter extends com.nd.ele.android.exp.data.common.JsonConverter {

    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
    }
}
