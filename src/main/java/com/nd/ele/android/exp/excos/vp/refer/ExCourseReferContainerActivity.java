/*
 * Hosts the container fragment for a reference-answer session in a single-fragment activity.
 * launch() packs the config into the intent extras under the same key that the @Restore annotation
 * on mContainerConfig names, and onCreateFragment passes that field to the fragment. The back key
 * becomes a bus event instead of finishing the activity directly.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

public class ExCourseReferContainerActivity extends ExCosBaseSingleActivity<ExCourseReferContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private ExCourseReferContainerConfig mContainerConfig;

    public static void launch(Context context, ExCourseReferContainerConfig responseContainerConfig) {

        // A null config is logged and the launch is dropped, so the activity never starts without
        // a config.
        if (responseContainerConfig == null) {

            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }

        Intent intent = new Intent(context, ExCourseReferContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected ExCourseReferContainerFragment onCreateFragment() {

        return ExCourseReferContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning true consumes the key, so the activity closes only when a receiver of this
            // event finishes it.
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
