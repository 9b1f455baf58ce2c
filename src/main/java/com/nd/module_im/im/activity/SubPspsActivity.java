/*
 * Lists the subscription folder's conversations by reusing FoldedConversationActivity with its own
 * presenter and title; the toolbar's home button goes back.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.impl.SubPspConversationPresenter;

/**
 * The conversations of the subscribed official accounts (the subscription folder's list).
 */
public class SubPspsActivity extends FoldedConversationActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SubPspsActivity.class));
    }

    @Override
    protected void initComponentValue() {
        super.initComponentValue();
        mToolbar.setTitle(R.string.im_chat_sub_psp_group);
    }

    @Override
    protected void initPresenter() {
        // initPresenter is the base class's hook; here the subscription presenter is created and
        // initialized, and the progress shows right after its init.
        mPresenter = new SubPspConversationPresenter(this);
        mPresenter.init();
        showProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; it acts like the back key, and the event is
        // consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
