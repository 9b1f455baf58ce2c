/*
 * Opens the reason-selection screen for one wrong question. Launch packs the question id and the
 * already selected reasons into the intent extras. The Restore-annotated fields are keyed by the
 * same constants, and onCreateFragment passes those fields on to
 * SelectReassonFragment.newInstance. The back key does not finish the activity; it posts a bus
 * event instead.
 */
package com.nd.ele.android.exp.wq.selectreason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;

public class SelectReasonActivity extends BaseWqSingleFragmentActivity<SelectReassonFragment> {

    private static final String WRONG_QUESTION_ID = "wrong_question_id";
    private static final String SELECTED_WRONG_REASONS = "selected_wrong_reasons";

    /**
     * The Restore keys match the extra names written in launch, which is how the values reach
     * onCreateFragment.
     */
    @Restore(WRONG_QUESTION_ID)
    private String mWrongQuestionId;

    @Restore(SELECTED_WRONG_REASONS)
    private ArrayList<UserTag> mSelectedWrongReasons;

    public static void launch(Context context, String wrongQuestionId, ArrayList<UserTag> selectedWrongReasons) {
        Intent intent = new Intent(context, SelectReasonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(WRONG_QUESTION_ID, wrongQuestionId);
        bundle.putParcelableArrayList(SELECTED_WRONG_REASONS, selectedWrongReasons);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected SelectReassonFragment onCreateFragment() {
        return SelectReassonFragment.newInstance(mWrongQuestionId, mSelectedWrongReasons);
    }

    /**
     * Back is consumed (returning true) and reported as an EventBus event, so whatever receives
     * that event decides what happens next; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele_exp_wq_event_select_reason_back");

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
