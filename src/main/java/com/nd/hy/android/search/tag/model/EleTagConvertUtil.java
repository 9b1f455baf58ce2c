/*
 * Converts between model objects and JSON text with Jackson, so that list columns can be stored as
 * strings and read back. Every method returns null instead of throwing, both on null or empty
 * input and on any serialization or parsing failure.
 */
package com.nd.hy.android.search.tag.model;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EleTagConvertUtil {

    public static String getDBValue(Object key) {
        String value = null;
        if (key != null) {
            try {
                value = ObjectMapperUtils.getMapperInstance().writeValueAsString(key);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static <T> List<T> getModelListValue(String value, Class<T> clazz) {
        List<T> list = null;

        if (!TextUtils.isEmpty(value)) {
            // Builds the type ArrayList<clazz> so each element is read as clazz rather than as a
            // generic map.
            JavaType type = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
            try {
                list = ObjectMapperUtils.getMapperInstance().readValue(value, type);
            } catch (IOException e) {
                //ignore
            }
        }

        return list;
    }

    public static <T> T getModelValue(String value, Class<T> clazz) {
        T obj = null;
        if (!TextUtils.isEmpty(value)) {
            // A new mapper is created on each call here, while the other two methods use the
            // shared instance from ObjectMapperUtils.
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                obj = objectMapper.readValue(value, clazz);
            } catch (IOException e) {
                //ignore
            }
        }
        return obj;
    }
}
