/*
 * A Retrofit converter that returns String-typed responses as the raw body text and leaves every
 * other type to Jackson.
 */
package com.nd.sdp.ele.android.video.common.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * <p>Description: JSON转换器</p>
 */
class JsonConverter extends JacksonConverter {

    JsonConverter(ObjectMapper mapper) {
        super(mapper);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Only the exact String type skips JSON parsing, so a plain-text body never reaches the
        // mapper.
        if (type.equals(String.class)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }
        try {
            return super.fromBody(body, type);
        } catch (ConversionException e) {
            e.printStackTrace();
            // A Jackson failure is printed, then rethrown wrapped in a new ConversionException.
            throw new ConversionException(e);
        }
    }
}
