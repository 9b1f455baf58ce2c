/*
 * Hosts NoteSearchFragment as a single-fragment screen: launch packs the resource id and biz URL
 * into intent extras under target_id and biz_url, and onCreateFragment hands the restored fields
 * to the fragment.
 */
package com.nd.ele.android.note.pages.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 笔记搜索页
 */
public class NoteSearchActivity extends BaseEleSingleFragmentActivity<NoteSearchFragment> {

    /**
     * Read back from the extra that launch writes under the same key.
     */
    @Restore("biz_url")
    private String mBizUrl;// 配置的biz服务地址

    @Restore("target_id")
    private String mTargetId;//资源id

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected NoteSearchFragment onCreateFragment() {
        return NoteSearchFragment.newInstance(mTargetId, mBizUrl);
    }

    /**
     * @param context
     * @param targetId : 资源id
     * @param bizUrl:  biz url
     */
    public static void launch(Context context, String targetId, String bizUrl) {
        // A null context makes launch do nothing; FLAG_ACTIVITY_NEW_TASK lets it start the screen
        // from a context that is not an Activity.
        if (context == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("biz_url", bizUrl);

        Intent intent = new Intent(context, NoteSearchActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
