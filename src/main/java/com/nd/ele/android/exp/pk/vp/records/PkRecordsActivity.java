/*
 * Hosts a single PkRecordsFragment for one PK id. launch stores the id in the extras under
 * "pk_id", and the @Restore field reads it back before onCreateFragment passes it to the fragment.
 * A CLOSE_RECORD_EVENT closes the screen, and both launching and closing clear its sticky copy.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class PkRecordsActivity extends PkBaseSingleFragmentActivity<PkRecordsFragment> {

    /**
     * The key must match the "pk_id" extra written in launch, or the fragment receives no id.
     */
    @Restore("pk_id")
    private String pkId;

    public PkRecordsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context mContext, String pkId) {
        Intent targetIntent = new Intent(mContext, PkRecordsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pk_id", pkId);
        targetIntent.putExtras(bundle);
        mContext.startActivity(targetIntent);
        // A sticky close event left over from an earlier screen could otherwise reach this new
        // activity and finish it at once.
        EventBus.clearStickyEvents("CLOSE_RECORD_EVENT");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * The sticky copy is cleared before finishing, so a later records screen is not closed by the
     * same event.
     */
    @ReceiveEvents(name = "CLOSE_RECORD_EVENT")
    public void closeRecordsActivity() {
        EventBus.clearStickyEvents("CLOSE_RECORD_EVENT");
        this.finish();
    }

    @Override
    protected PkRecordsFragment onCreateFragment() {
        return PkRecordsFragment.newInstance(pkId);
    }

}
