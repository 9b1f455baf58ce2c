/*
 * Stand-in for jlatexmath-android's AjLatexMath (not served by the registries): keeps the context
 * that the formula images are made for.
 */
package org.scilab.forge.jlatexmath.android.core;

import android.content.Context;

public class AjLatexMath {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
