/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.restful;

import com.nd.smartcan.commons.util.language.Json2Std;

import java.util.Locale;

public class ClientResourceUtils {
    /** The object read from JSON text; null when the text is empty, ResourceException when it can't be read. */
    public static <T> T stringToObj(String json, Class<T> type) throws ResourceException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(json, type);
        } catch (Exception e) {
            throw new ResourceException(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY, null, e);
        }
    }

    /** The object as JSON text; ResourceException when it can't be written. */
    public static String turnObjectToJsonParams(Object obj) throws ResourceException {
        try {
            return Json2Std.getObectMapper().writeValueAsString(obj);
        } catch (Exception e) {
            throw new ResourceException(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY, null, e);
        }
    }

    /** The Accept-Language value of the app: the device's language, such as zh-CN. */
    public static String getAppMafAcceptLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
