/*
 * Converts a model to the JSON text a database column stores, and back, using the shared mapper
 * from ObjectMapperUtils. Both methods map null to null and wrap Jackson's checked errors in
 * IllegalArgumentException, so callers need no throws clause.
 */
package com.nd.hy.android.elearning.course.data.model.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

/**
 * Turns a model into the JSON text a database column holds, and back.
 */
public class ConvertUtils {

    public static String getDBValue(Object model) {
        if (model == null) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T getModelValue(String data, Class<T> type) {
        // An empty string also gives null instead of a parse error.
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(data, type);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
