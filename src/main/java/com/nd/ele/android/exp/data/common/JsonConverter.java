/*
 * Jackson-based Retrofit converter that returns String targets as the raw body text, maps empty
 * bodies to null, and otherwise deserializes with the given mapper.
 */
package com.nd.ele.android.exp.data.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {


    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
        // Configures the caller's mapper itself, so any other user of the same ObjectMapper
        // instance also accepts raw control characters inside JSON strings.
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // A String target skips JSON parsing entirely, so a body like {"a":1} comes back as that
        // literal text.
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        } else {
            // A zero-length body yields null instead of a parse error; an unknown length, reported
            // as -1, still goes to Jackson.
            if (body.length() == 0) {
                return null;
            }
            return super.fromBody(body, type);
        }
    }
}
