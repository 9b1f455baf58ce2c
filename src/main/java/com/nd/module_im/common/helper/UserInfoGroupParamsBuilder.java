package com.nd.module_im.common.helper;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters the user info group view takes: the signed-in user's uri and the virtual
 * organization shown.
 */
public class UserInfoGroupParamsBuilder {
    private final Map<String, String> params = new HashMap<>();

    public UserInfoGroupParamsBuilder setCurrentUri(String uri) {
        params.put("current_uri", uri);
        return this;
    }

    public UserInfoGroupParamsBuilder setVOrgId(String vOrgId) {
        params.put("vorg_id", vOrgId);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(params);
    }
}
