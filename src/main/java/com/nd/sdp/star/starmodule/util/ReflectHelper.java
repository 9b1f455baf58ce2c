package com.nd.sdp.star.starmodule.util;

import java.util.Map;

/** Reads a named value of an object handed over by another component: a map's entry or a field. */
public class ReflectHelper {

    public static Object getValue(Object obj, String name) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Map) {
            return ((Map) obj).get(name);
        }
        return com.nd.smartcan.commons.util.language.ReflectHelper.getValue(obj, name);
    }
}
