package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The conversation list page (the IM tab): the signed-in user's conversations as the IM SDK holds
 * them, the latest first, each with its chatter and last message; it follows the SDK's changes.
 */
public class RecentContactActivity extends BaseIMCompatActivity {
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;

    /** Opens the conversation list. */
    public static void a(Context context) {
        Intent intent = new Intent(context, RecentContactActivity.class);
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_contact_list);
        setSupportActionBar((android.support.v7.widget.Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.im_chat_recent_contact);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_contacts)).setAdapter(mAdapter);
        mSubscription = _IMManager.instance.getObservableConversations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IConversation>>() {
                    @Override
                    public void call(List<IConversation> conversations) {
                        show(conversations);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void show(List<IConversation> conversations) {
        List<IConversation> latestFirst = new ArrayList<>(conversations);
        Collections.sort(latestFirst, new Comparator<IConversation>() {
            @Override
            public int compare(IConversation left, IConversation right) {
                return Long.compare(right.getLastMsgTime(), left.getLastMsgTime());
            }
        });
        mAdapter.clear();
        for (IConversation conversation : latestFirst) {
            String row = conversation.getChatterURI();
            if (conversation.getLatestMessage() != null) {
                row += ": " + conversation.getLatestMessage().getRawMessage();
            }
            mAdapter.add(row);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
    }
}
