/*
 * Runs a PK answer session in one activity. It passes the PkContainerConfig it was launched with
 * to a single PkContainerFragment. The hardware back key is turned into a bus event, so the
 * fragment decides what back means instead of the activity closing itself.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class PkContainerActivity extends BaseCoreSingleFragmentActivity<PkContainerFragment> {

    /**
     * The key must match the extra name written by launch and by PkContainerFragment.newInstance,
     * so both read the same config.
     */
    @Restore("pk_container_config")
    private PkContainerConfig mPkContainerConfig;

    public PkContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null config is only logged and no activity is started, so the fragment never receives a
     * null config from here.
     */
    public static void launch(Context context, PkContainerConfig pkContainerConfig) {
        if (pkContainerConfig == null) {
            ExpLog.e("PkContainerActivity#launch()", "pkContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, PkContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_container_config", pkContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected PkContainerFragment onCreateFragment() {

        // Depends on mPkContainerConfig already being filled from the Intent extras.
        return PkContainerFragment.newInstance(mPkContainerConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back is consumed by returning true, and posted as ON_BACK_PRESS for
        // PkContainerFragment.onBackPressed to handle. Every other key keeps the default
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
