/*
 * Hosts a single MyAndAllNoteFragment and hands it the target id and biz URL. launch writes these
 * into the intent extras under the same keys that the @Restore fields read.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class MyAndAllNoteActivity extends BaseEleSingleFragmentActivity<MyAndAllNoteFragment> {

    @Restore("target_id")
    private String mTargetId;

    @Restore("biz_url")
    private String mBizUrl;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    /**
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not
     * an Activity.
     */
    public static void launch(Context context, String targetId, String bizUrl) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url", bizUrl);
        Intent intent = new Intent(context, MyAndAllNoteActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected MyAndAllNoteFragment onCreateFragment() {
        // Uses the values read into the @Restore fields from the launch extras.
        return MyAndAllNoteFragment.newInstance(mTargetId, mBizUrl);
    }
}
