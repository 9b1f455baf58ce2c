/*
 * Opens the screen for choosing a PK opponent and hosts one PkChooseOpponentFragment. launch puts
 * the record id and rival id into the intent extras, using the same keys that the Restore
 * annotations name. onCreateFragment passes both values on to the fragment.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;

public class PkChooseOpponentActivity extends PkBaseSingleFragmentActivity<PkChooseOpponentFragment> {

    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String PK_RIVAL_ID = "rival_id";

    @Restore(PK_RECORD_ID)
    private String mPkId;

    @Restore(PK_RIVAL_ID)
    private String mRivalId;

    public PkChooseOpponentActivity() {
    }

    public static void launch(Context context, String mPkId, String mRivalId) {
        // An empty record id stops the launch with only a log entry. An empty or null rival id is
        // still passed on, and the presenter then asks the server for a random opponent.
        if(TextUtils.isEmpty(mPkId)){
            Ln.e("mPkId is null.");
        } else {
            Intent starter = new Intent(context, PkChooseOpponentActivity.class);
            Bundle data = new Bundle();
            data.putString(PK_RECORD_ID, mPkId);
            data.putString(PK_RIVAL_ID, mRivalId);
            starter.putExtras(data);
            context.startActivity(starter);
        }
    }

    @Override
    protected PkChooseOpponentFragment onCreateFragment() {
        return PkChooseOpponentFragment.newInstance(mPkId, mRivalId);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
