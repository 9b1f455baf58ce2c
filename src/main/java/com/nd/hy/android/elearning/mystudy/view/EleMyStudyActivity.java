/*
 * Hosts the my-study fragment as a single-fragment activity and passes on whether that fragment
 * should show its title.
 */
package com.nd.hy.android.elearning.mystudy.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;

public class EleMyStudyActivity extends BaseSingleFragmentActivity<EleStudyMineFragment> {

    /**
     * Starts this activity from any context and stores the flag under the is_show_title extra.
     */
    public static void start(Context context, boolean isShowTitle) {
        Intent intent = new Intent(context, EleMyStudyActivity.class);
        intent.putExtra("is_show_title", isShowTitle);
        context.startActivity(intent);
    }

    /**
     * Restored under the same key that start writes, then handed to the fragment when it is
     * created.
     */
    @Restore("is_show_title")
    private boolean isShowTitle;

    @Override
    protected EleStudyMineFragment onCreateFragment() {
        return EleStudyMineFragment.newInstance(isShowTitle);
    }
}
