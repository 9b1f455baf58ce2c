/*
 * A fragment that only supplies its layout resource; afterCreate does nothing, so the screen shows
 * just what that layout declares.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.os.Bundle;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;

public class QuestionCommentFragment extends BaseFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_comment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    public QuestionCommentFragment() {
        // Required empty public constructor
    }
}
