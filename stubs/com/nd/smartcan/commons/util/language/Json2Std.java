/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

/** JSON to standard Java types (maps, lists, strings, numbers) with Jackson. */
public class Json2Std {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Map<String, Object> mResultMap;

    public Json2Std(String json) {
        try {
            mResultMap = MAPPER.readValue(json, Map.class);
        } catch (Exception e) {
            mResultMap = new HashMap<>();
        }
    }

    public static ObjectMapper getObectMapper() { return MAPPER; }

    public Map<String, Object> getResultMap() { return mResultMap; }
}
