/*
 * Community group variant of the folded conversation list: it reuses the base screen, titles the
 * toolbar and plugs in CommunityConversationPresenter; start() opens it.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.impl.CommunityConversationPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class CommunityConversationListActivity extends FoldedConversationActivity {

    public CommunityConversationListActivity() {
        // Never runs; only keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context,CommunityConversationListActivity.class);
        context.startActivity(intent);
    }

    /**
     * super runs first so the adapter and layout manager are wired before the title is set.
     */
    @Override
    protected void initComponentValue() {
        super.initComponentValue();
        mToolbar.setTitle(R.string.im_chat_community_group);
    }

    /**
     * The presenter is initialised and the progress bar shown until the presenter calls
     * dismissProgress; the base class loads the list in onResume.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new CommunityConversationPresenter(this);
        mPresenter.init();
        showProgress();
    }

    /**
     * The up arrow behaves like the back key instead of a plain finish.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
