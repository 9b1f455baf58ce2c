/*
 * Starts the challenge result screen with a PK record id and an optional latest answer time passed
 * as intent extras. @Restore puts them back into fields, and both are handed to
 * PkChallengeResultFragment. Leaving with back fires a ranking refresh event.
 */
package com.nd.ele.android.exp.pk.vp.result.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.exp.pk.vp.base.PkBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * PK 挑战结果页（Activity）
 * 主要解析传过来的 PkRecordId、UserLatestAnswerTime参数等数据，传递给 {@link PkChallengeResultFragment}
 */
public class PkChallengeResultActivity extends PkBaseSingleFragmentActivity<PkChallengeResultFragment> {

    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String USER_LATEST_ANSWER_TIME = "user_last_answer_time";
	
    @Restore(PK_RECORD_ID)
    private String mPkRecordId;
    @Restore(USER_LATEST_ANSWER_TIME)
    private String mUserLatestAnswerTime;

    public static void launch(Context context, String pkRecordId) {
        launch(context, pkRecordId, null);
    }

    public static void launch(Context context, String pkRecordId, String userLatestAnswerTime) {
        // A null or empty record id is logged, and nothing is started.
        if (TextUtils.isEmpty(pkRecordId)) {
            Ln.e("pkRecordId is null.");
            return;
        }
        Intent starter = new Intent(context, PkChallengeResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PK_RECORD_ID, pkRecordId);
        // This value is null when the two-argument launch is used, and it reaches the fragment
        // unchanged.
        bundle.putString(USER_LATEST_ANSWER_TIME, userLatestAnswerTime);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

	@Override
    protected void afterCreate(Bundle savedInstanceState) {
		
    }

    @Override
    protected PkChallengeResultFragment onCreateFragment() {
        return PkChallengeResultFragment.newInstance(mPkRecordId, mUserLatestAnswerTime);
    }

    @Override
    public void onBackPressed() {
        // The event is fired before super.onBackPressed, so ranking list listeners are notified
        // while this page is still open.
        AppFactory.instance().triggerEvent(this, "RANKING_EVENT_REFRESH_LIST", null);
        super.onBackPressed();
    }
}
