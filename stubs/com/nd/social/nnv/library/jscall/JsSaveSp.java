/* Stand-in for the news pages' JS bridge library (com.nd.social.nnv.library, not served): only the members the app calls. */
package com.nd.social.nnv.library.jscall;

import android.content.Context;

/** A JS object the news pages call. */
public class JsSaveSp {
    private final Context mContext;

    public JsSaveSp(Context context) {
        mContext = context;
    }
}
