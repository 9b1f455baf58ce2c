/*
 * Abstract base screen for a list of folded conversations. onCreate inflates the layout and calls
 * initComponent (find views), initComponentValue (adapter, layout manager, divider) and
 * initPresenter in that order. Subclasses must assign mPresenter in initPresenter, because
 * onResume and onDestroy call it without a null check. The presenter fills the adapter's sorted
 * list obtained through getSortedList and drives the progress bar and toasts through the IView
 * methods. The list is reloaded on every onResume and whenever onClick receives a
 * ConversationRefreshEvent.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.app.ActionBar;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.im.adapter.ConversationAdapter;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.ConversationViewHolder;
import com.nd.module_im.im.widget.chat_listitem.ConversationDivider;
import com.nd.module_im.viewInterface.conversation.event.ConversationRefreshEvent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 有折叠会话的会话列表
 */
@Keep
public abstract class FoldedConversationActivity extends BaseIMCompatActivity implements IFoldedConversationPresenter.IView {

    protected Toolbar mToolbar;
    protected RecyclerView mConversationList;
    private ConversationAdapter mAdapter;
    protected IFoldedConversationPresenter mPresenter;
    protected ProgressBar mProgressBar;

    public FoldedConversationActivity() {
        // Never runs; only keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.im_chat_activity_folded_conversation);

        initComponent();
        initComponentValue();
        initPresenter();
    }

    /**
     * Must set mPresenter; it runs after the views and adapter exist.
     */
    protected abstract void initPresenter();

    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mConversationList = (RecyclerView) findViewById(R.id.rv_conversation_list);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_load_progress);
    }


    /**
     * The adapter is created here, so getSortedList only works once this has run; subclasses that
     * override it must call super.
     */
    protected void initComponentValue() {
        mAdapter = new ConversationAdapter(this);
        mConversationList.setAdapter(mAdapter);

        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mConversationList.setLayoutManager(layoutManager);
        mConversationList.addItemDecoration(new ConversationDivider(this, 0));
        // Item changes are not expected to change the RecyclerView's own size, which lets it skip
        // a full relayout.
        mConversationList.setHasFixedSize(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only holders still attached as children are released; recycled ones off screen are not
        // visited.
        int childCount = mConversationList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = mConversationList.getChildAt(i);
            RecyclerView.ViewHolder childViewHolder = mConversationList.getChildViewHolder(childView);
            if (childViewHolder instanceof ConversationViewHolder) {
                ((ConversationViewHolder) childViewHolder).release();
            }
        }

        mPresenter.quit();
    }

    /**
     * Reloads on every return to the screen, so changes made elsewhere show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getFoldedConversations();
    }


    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void toast(int msgRes) {
        ToastUtils.display(this, msgRes);
    }

    @Override
    public SortedList<IRecentConversation> getSortedList() {
        return mAdapter.getSortedList();
    }

    /**
     * Accepts any event object; only a ConversationRefreshEvent triggers a reload and everything
     * else is ignored.
     */
    public void onClick(Object event) {
        if (event instanceof ConversationRefreshEvent) {
            mPresenter.getFoldedConversations();
        }
    }
}
