/*
 * Jackson-based Retrofit converter that returns String-typed bodies as raw text and returns null
 * for empty bodies instead of passing them to Jackson.
 */
package com.nd.ele.android.note.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

  public JsonConverter(ObjectMapper mapper) {
    super(mapper);
    // The passed mapper is changed in place, so any other code holding it also accepts unescaped
    // control characters inside JSON strings.
    mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Object fromBody(TypedInput body, Type type) throws ConversionException {
    if (String.class.equals(type)) {
      try {
        return IOUtils.readToString(body.in());
      } catch (IOException e) {
        throw new ConversionException(e);
      }
    }
    // A zero-length body yields null, because Jackson fails on empty input. A length of -1,
    // meaning unknown, still goes to Jackson.
    return body.length() == 0 ? null : super.fromBody(body, type);
  }
}
