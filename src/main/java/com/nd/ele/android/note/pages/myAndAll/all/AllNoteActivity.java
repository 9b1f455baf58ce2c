/*
 * Opens a single-fragment screen showing all notes for a target and passes the launch arguments
 * through to an AllNoteFragment.
 */
package com.nd.ele.android.note.pages.myAndAll.all;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class AllNoteActivity extends BaseEleSingleFragmentActivity<AllNoteFragment> {

    @Restore("target_id")
    private String mTargetId;

    @Restore("from_where")
    private String mFromWhere;

    @Restore("biz_url")
    private String mBizUrl;

    /**
     *
     * 启动方法
     * @param context 上下文；
     * @param targetId 课程id；
     * @param fromWhere 笔记列表的来源
     * @param bizUrl  业务方接口地址
     */
    public static void launch(Context context, String targetId, String fromWhere, String bizUrl) {
        // A null context starts nothing. The bundle keys match the @Restore names on the fields
        // that onCreateFragment reads.
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("target_id", targetId);
            bundle.putString("from_where", fromWhere);
            bundle.putString("biz_url", bizUrl);
            Intent intent = new Intent(context, AllNoteActivity.class);
            intent.putExtras(bundle);
            // Needed so a non-Activity context can start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected AllNoteFragment onCreateFragment() {
        // Passes the three restored values to the fragment in the same order that launch takes
        // them.
        return AllNoteFragment.newInstance(mTargetId, mFromWhere,mBizUrl);
    }
}
