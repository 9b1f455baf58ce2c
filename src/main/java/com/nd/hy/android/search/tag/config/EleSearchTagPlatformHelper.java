/*
 * Static entry points that route lifecycle calls to the EleSearchTagComponent singleton. onInit
 * first stores the given platform settings, if any, then hands over the context, then calls the
 * component's onInit.
 */
package com.nd.hy.android.search.tag.config;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.search.tag.EleSearchTagComponent;

public class EleSearchTagPlatformHelper {

    public static void afterInit() {
        Ln.d("EleSearchTagPlatformHelper afterInit");
        EleSearchTagComponent.getInstance().afterInit();
    }

    public static void onDestroy() {
        EleSearchTagComponent.getInstance().onDestroy();
    }

    public static void onInit(Context ctx, @Nullable EleSearchTagPlatform eleSearchTagPlatform) {
        // A null platform skips setInstance, so any previously stored instance stays in use.
        if (eleSearchTagPlatform != null) {
            EleSearchTagPlatform.setInstance(eleSearchTagPlatform);
            Ln.d("EleSearchTagPlatformHelper onInit. eleSearchTagPlatform is " + eleSearchTagPlatform.toString());
        }
        // The context is set before onInit runs, so it is in place during initialization.
        EleSearchTagComponent.getInstance().setCtx(ctx);
        EleSearchTagComponent.getInstance().onInit();
    }
}
