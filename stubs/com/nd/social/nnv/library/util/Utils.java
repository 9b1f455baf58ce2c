/* Stand-in for the news pages' JS bridge library (com.nd.social.nnv.library, not served): only the members the app calls. */
package com.nd.social.nnv.library.util;

import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /** The URL with its "lang" parameter set to the user's language. */
    public static String addLanguage(String url) {
        if (url == null) {
            return null;
        }
        String lang = Locale.getDefault().toString().replace('_', '-');
        String rest = url.replaceAll("([?&])lang=[^&#]*&?", "$1").replaceAll("[?&]$", "");
        return rest + (rest.contains("?") ? "&" : "?") + "lang=" + lang;
    }
}
