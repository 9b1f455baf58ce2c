/*
 * Screen that hosts one PkRandomMatchFragment for a random-match config. launch puts the config
 * into the intent extras under the same key that the @Restore field names. onCreateFragment then
 * hands that config to the fragment. The activity does no setup of its own.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class PkRandomMatchActivity extends PkBaseSingleFragmentActivity<PkRandomMatchFragment> {

    private static final String PK_RANDOM_MATCH_CONFIG = "pk_random_match_config";

    @Restore(PK_RANDOM_MATCH_CONFIG)
    protected PkRandomMatchConfig mRandomMatchConfig;

    public static void launch(Context context,
                              PkRandomMatchConfig pkRandomMatchConfig) {
        // The fragment reads the PK id from this config, so a null config is only logged and no
        // screen is started.
        if (pkRandomMatchConfig == null) {
            ExpLog.e("PkRandomMatchActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, PkRandomMatchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PK_RANDOM_MATCH_CONFIG, pkRandomMatchConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Left empty because the hosted fragment does all the setup.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected PkRandomMatchFragment onCreateFragment() {
        return PkRandomMatchFragment.newInstance(mRandomMatchConfig);
    }
}
