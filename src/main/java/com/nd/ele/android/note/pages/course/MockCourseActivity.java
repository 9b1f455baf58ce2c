/*
 * Hosts a single MockCourseFragment, built from a target id and business url that arrive as intent
 * extras.
 */
package com.nd.ele.android.note.pages.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class MockCourseActivity extends BaseEleSingleFragmentActivity<MockCourseFragment> {

    /**
     * These keys match the extras put by launch and the argument keys the fragment restores.
     */
    @Restore("target_id")
    private String mTargetId;
    @Restore("biz_url")
    private String mBizUrl;

    public static void launch(Context context, String targetId, String bizUrl) {


        // A null context starts nothing; the new-task flag lets a non-activity context start this
        // activity.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url", bizUrl);
        Intent intent = new Intent(context, MockCourseActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected MockCourseFragment onCreateFragment() {
        return MockCourseFragment.newInstance(mTargetId, mBizUrl);
    }
}
