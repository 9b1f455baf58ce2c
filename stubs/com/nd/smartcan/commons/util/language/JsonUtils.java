/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.commons.util.language;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    public static String obj2json(Object obj) throws IOException { return Json2Std.getObectMapper().writeValueAsString(obj); }

    public static <T> T json2pojo(String json, Class<T> type) throws IOException { return Json2Std.getObectMapper().readValue(json, type); }

    public static Map<String, Object> json2map(String json) throws IOException { return Json2Std.getObectMapper().readValue(json, Map.class); }

    public static String map2jsonStr(Map<?, ?> map) throws IOException { return obj2json(map); }

    public static String list2jsonStr(List<?> list) throws IOException { return obj2json(list); }

    public static JSONObject map2jsonObj(Map<?, ?> map) { return new JSONObject(map); }
}
