/*
 * Hosts one response container fragment for an answering session. launch puts the serialized
 * config into the intent extras. onCreateFragment passes the field annotated with that key on to
 * the fragment. The back key becomes an ON_BACK_PRESS bus event, so the fragment decides whether
 * to finish, submit or exit.
 */
package com.nd.ele.android.exp.core.container.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public final class StandardResponseContainerActivity extends BaseCoreSingleFragmentActivity<StandardResponseContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";

    /**
     * Annotated with the same key that launch stores the config under.
     */
    @Restore(CONTAINER_CONFIG)
    private StandardResponseContainerConfig mContainerConfig;

    public StandardResponseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null config is logged and the call returns without starting anything.
     */
    public static void launch(Context context, StandardResponseContainerConfig containerConfig) {
        if (containerConfig == null) {
            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, StandardResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, containerConfig);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected StandardResponseContainerFragment onCreateFragment() {
        return StandardResponseContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                consumed = true;
                EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
                break;
            default:
                consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

}
