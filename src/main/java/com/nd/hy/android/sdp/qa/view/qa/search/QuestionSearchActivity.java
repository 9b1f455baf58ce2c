/*
 * Hosts a QuestionSearchFragment as its single content, and launch starts it with no extras.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;

/**
 * 搜索单个问答界面
 */

public class QuestionSearchActivity extends BaseSingleFragmentActivity {


    @Override
    protected Fragment onCreateFragment() {
        return new QuestionSearchFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, QuestionSearchActivity.class);
        context.startActivity(intent);
    }
}
