/*
 * Single-fragment activity that hosts the brush-practice container. launch puts an
 * ExCourseBrushContainerConfig into the intent extras under the same key that the @Restore field
 * reads back, and onCreateFragment passes that restored config on to
 * ExCourseBrushContainerFragment. The back key is not handled here; it is broadcast as
 * ON_BACK_PRESS so the fragment decides between an exit dialog and finishing.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class ExCourseBrushContainerActivity extends ExCosBaseSingleActivity<ExCourseBrushContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private ExCourseBrushContainerConfig mContainerConfig;

    public ExCourseBrushContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, ExCourseBrushContainerConfig containerConfig) {
        // A null config is logged and no activity is started.
        if (containerConfig == null) {
            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, ExCourseBrushContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, containerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Empty on purpose: all setup happens in the hosted fragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected ExCourseBrushContainerFragment onCreateFragment() {
        return ExCourseBrushContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            // Returning true consumes back, so default handling never finishes the activity; a
            // listener of ON_BACK_PRESS has to.
            case KeyEvent.KEYCODE_BACK:
                EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
                break;
            default:
                // Other keys keep the default behavior and its return value.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
