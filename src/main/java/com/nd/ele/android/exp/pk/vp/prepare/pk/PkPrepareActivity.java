/*
 * Hosts the competition preparation screen. launch checks the id and passes it under the "pk_id"
 * extra. The pkId field carries that same key, and onCreateFragment builds the PkPrepareFragment
 * from it.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePrepareFragment;
import com.nd.hy.android.commons.data.Restore;

/**
 * 竞赛准备
 */
public class PkPrepareActivity extends PkBaseSingleFragmentActivity<BasePrepareFragment> {

    @Restore("pk_id")
    private String pkId;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected BasePrepareFragment onCreateFragment() {
        return PkPrepareFragment.newInstance(pkId);
    }

    public static void launch(Context context, String pkId) {
        // A null or empty id is logged and no screen is started, so the fragment never gets an
        // empty id from this path.
        if(TextUtils.isEmpty(pkId)){
            ExpLog.e("PkPrepareActivity#launch()", "pkId is null.");
            return;
        }
        Intent starter = new Intent(context, PkPrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_id", pkId);
        starter.putExtras(bundle);
        context.startActivity(starter);

    }
}
