/*
 * Lists the signed-in user's friends and opens a chat with the one tapped. onCreate first fills
 * the adapter with raw user ids and keeps a parallel uids list. It then asks the contact cache for
 * each display name and, as each answer arrives on the main thread, swaps the id at that row for
 * the name. A tap reads the uid from uids and the chat name from the adapter's text, so a tap
 * before the name arrives passes the user id as the name.
 */
package com.nd.module_im.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.im.contactscache.ContactCacheType;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The friend list page: the signed-in user's friends as the IM SDK keeps them, by display name; a
 * friend tapped opens the chat with the friend.
 */
public class FriendActivity extends BaseIMCompatActivity {

    /** Opens the friend list. */
    public static void start(Context context) {
        Intent intent = new Intent(context, FriendActivity.class);
        // Starting a page from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        // This check catches only the application context itself; any other context starts the
        // page without the flag.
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
        setTitle(R.string.im_chat_friend);
        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.lv_contacts);
        list.setAdapter(adapter);
        List<Friend> friends = _IMManager.instance.getMyFriends().getFriendListByPage(0, 0, -1).getItems();
        final List<String> uids = new ArrayList<>();
        // The listener is set before the lists are filled, but it only reads them when tapped, by
        // which time both hold one entry per friend.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityUtil.goChatActivity(FriendActivity.this, uids.get(position), "",
                        String.valueOf(adapter.getItem(position)), false);
            }
        });
        for (Friend friend : friends) {
            uids.add(friend.getUserId());
            adapter.add(friend.getUserId());
        }
        for (int i = 0; i < uids.size(); i++) {
            // The index is copied into a final local so each answer replaces the row it was asked
            // for; for example, the name for uids.get(2) replaces adapter item 2.
            final int position = i;
            ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, uids.get(i))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            // Removing and then inserting at the same index keeps the order: items
                            // [u1, u2, u3] with a name for index 1 become [u1, Name, u3].
                            if (position < adapter.getCount()) {
                                adapter.remove(adapter.getItem(position));
                                adapter.insert(name, position);
                            }
                        }
                    }, new Action1<Throwable>() {
                        // Errors are dropped, so a friend whose name lookup fails keeps showing
                        // the raw user id.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }
}
