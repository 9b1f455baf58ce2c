/*
 * Starts a single-fragment screen for creating a question. launch puts the CreateQuestionVo into
 * the intent extras, and onCreateFragment passes the restored value on to CreateQuestionFragment.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;

public class CreateAskQuestionActivity extends BaseSingleFragmentActivity {


    /**
     * Uses the same key that launch writes into the extras.
     */
    @Restore(CreateQuestionFragment.CREATE_QUESTION_VO)
    private CreateQuestionVo createQuestionVo;


    //启动活动入口
    static public void launch(Context context, CreateQuestionVo createQuestionVo){
        Intent intent = new Intent(context, CreateAskQuestionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CreateQuestionFragment.CREATE_QUESTION_VO, createQuestionVo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected Fragment onCreateFragment() {
        // Hands the value on unchanged, so the fragment sees null if launch was given null.
        return  CreateQuestionFragment.newInstance(createQuestionVo);
    }
}
