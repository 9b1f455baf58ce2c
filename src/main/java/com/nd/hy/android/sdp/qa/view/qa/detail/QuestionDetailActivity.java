/*
 * Opens the question detail screen and hosts one QuestionDetailFragment in it. launch puts a
 * question item into the intent extras under the fragment's BUNDLE_QUESTION_INFO key. The field
 * tagged @Restore with that same key is what onCreateFragment passes on to the fragment.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;

public class QuestionDetailActivity extends BaseSingleFragmentActivity {

    @Restore(QuestionDetailFragment.BUNDLE_QUESTION_INFO)
    private QuestionList.QuestionItem questionInfo;

    public static void launch(Context context,QuestionList.QuestionItem questionInfo){
        // A null item is only logged: no activity starts and the caller gets no error back.
        if(questionInfo == null){
            Log.e("QuestionDetailActivity", "questionInfo is null.");
        }else{
            Intent intent = new Intent(context, QuestionDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(QuestionDetailFragment.BUNDLE_QUESTION_INFO,questionInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }

    @Override
    protected void afterCreate(Bundle bundle) {

    }

    @Override
    protected Fragment onCreateFragment() {
        // The fragment receives the item through its arguments under the same key, so both classes
        // read one bundle entry.
        return QuestionDetailFragment.newInstance(questionInfo);
    }
}
