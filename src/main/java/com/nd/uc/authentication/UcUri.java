package com.nd.uc.authentication;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/** Where the UC service is: the root of the app's configured v1.0 UC service (UCNewVersionBaseUrl). */
public final class UcUri {
    private UcUri() {
    }

    /** The service root ending in '/', e.g. https://host/ for https://host/v1.0/. */
    public static String getUcServerUrl() {
        Object url = GlobalHttpConfig.getArgument("UCNewVersionBaseUrl");
        String text = url == null ? "" : String.valueOf(url);
        return text.replaceAll("v1\\.0/?$", "");
    }
}
