/*
 * Shows the conversation list. onCreate sets up a RecyclerView with a ConversationAdapter and
 * calls load. load subscribes to RecentConversationProvider's rows on the main thread and replaces
 * the adapter's sorted list with each emission. A refresh event passed to onClick reloads, ending
 * the previous subscription first, and onDestroy ends the current one. The progress bar shows from
 * each load until rows or an error arrive.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.im.adapter.ConversationAdapter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationProvider;
import com.nd.module_im.im.widget.chat_listitem.ConversationDivider;
import com.nd.module_im.viewInterface.conversation.event.ConversationRefreshEvent;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The conversation list page (the IM tab): the rows of the signed-in user's conversations as
 * {@link RecentConversationProvider} makes them (folders of subscriptions and community groups,
 * those set on top first, then the latest first); it follows the IM SDK's changes.
 */
public class RecentContactActivity extends BaseIMCompatActivity {
    private ConversationAdapter mAdapter;
    /**
     * The running load, replaced on each load and ended in onDestroy.
     */
    private Subscription mSubscription;

    /** Opens the conversation list. */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecentContactActivity.class);
        // An application context has no task of its own, so starting an activity from it needs
        // NEW_TASK; an activity context starts the page in its own task.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_folded_conversation);
        setSupportActionBar((android.support.v7.widget.Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.im_chat_recent_contact);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_conversation_list);
        mAdapter = new ConversationAdapter(this);
        list.setAdapter(mAdapter);
        list.setLayoutManager(new FixLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new ConversationDivider(this, 0));
        load();
    }

    private void load() {
        // Only one load runs at a time: the previous subscription is ended before a new one
        // starts, so an older result can't replace a newer list.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        findViewById(R.id.pb_load_progress).setVisibility(View.VISIBLE);
        mSubscription = new RecentConversationProvider().getRecentConversations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IRecentConversation>>() {
                    @Override
                    public void call(List<IRecentConversation> rows) {
                        findViewById(R.id.pb_load_progress).setVisibility(View.GONE);
                        // replaceAll swaps the whole content in one pass; the SortedList orders
                        // the rows by their compareTo and tells the adapter what changed.
                        mAdapter.getSortedList().replaceAll(rows);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the progress bar hides; the list keeps the rows it had.
                        findViewById(R.id.pb_load_progress).setVisibility(View.GONE);
                    }
                });
    }

    /** A row's menu changed the conversations: the list is made again. */
    public void onClick(Object event) {
        if (event instanceof ConversationRefreshEvent) {
            load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // load always assigns mSubscription during onCreate, so it is set by the time the page is
        // destroyed.
        mSubscription.unsubscribe();
    }
}
