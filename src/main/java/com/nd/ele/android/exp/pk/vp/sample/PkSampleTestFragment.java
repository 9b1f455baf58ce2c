/*
 * Test screen whose five buttons each open one PK page with fixed ids: prepare, answer, challenge,
 * records and a match. The first three use PK_ID, while the records and match buttons use their
 * own fixed ids. Every handler only launches a page through PkPrepareActivity, PkRecordsActivity
 * or PkGoPageHelper and keeps no result.
 */
package com.nd.ele.android.exp.pk.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.base.PkBaseFragment;
import com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity;
import com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity;

public class PkSampleTestFragment extends PkBaseFragment {

    public static final String TAG = "SampleTestFragment";

    //PK ID
    public static final String PK_ID = "218a107f-5ff4-464f-a40a-90b7c8549e5e";
    private int mProgress;

    public PkSampleTestFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        findView(R.id.btn_go_pk_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳入PK准备界面
                PkPrepareActivity.launch(getActivity(), PK_ID);
            }
        });

        //go答题页面
        findView(R.id.btn_go_pk_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PkGoPageHelper.goPagePkAnswer(getContext(), PK_ID, null, true);
            }
        });

        //go挑战页面
        findView(R.id.btn_go_pk_challenge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Held as a number and turned into a string because goPagePkChallenge takes the
                // defender id as a String.
                long defendId = 845745;
                PkGoPageHelper.goPagePkChallenge(getContext(), PK_ID, String.valueOf(defendId));
            }
        });

        //go记录页面
        findView(R.id.btn_go_pk_records).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The records page is opened by courseware id, not by PK id.
                String coursewareId = "52953074-d661-4e4b-8803-147557c44f19";

                PkRecordsActivity.launch(getActivity(), coursewareId);
            }
        });

        //go匹配页面
        findView(R.id.btn_match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match page uses a PK id and a defender id separate from PK_ID.
                String pkId = "07ec653a-21fe-460a-8877-11ffcf6269b5";
                String defenderId = "2080898002";
                PkGoPageHelper.goPagePkMatch(getContext(), pkId, defenderId);
            }
        });
    }


}
