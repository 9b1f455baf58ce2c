/* Stand-in for the news pages' JS bridge library (com.nd.social.nnv.library, not served): only the members the app calls. */
package com.nd.social.nnv.library.jscall;

import android.content.Context;

/** The news pages' analytics JS object, one for the app. */
public final class AnlysisTools {
    private static AnlysisTools sInstance;

    private AnlysisTools() {
    }

    public static synchronized AnlysisTools getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnlysisTools();
        }
        return sInstance;
    }
}
