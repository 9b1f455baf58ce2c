/*
 * Shows the signed-in user's groups by name and handles a tap in one of two ways, chosen once from
 * the launching intent. When neither repost extra is present, a tap opens the group's chat through
 * ActivityUtil. When either is present, a tap goes through forwardTo, which shows a ForwardDialog
 * built from the intent's extras. When its listener reports true, ChatActivity starts with every
 * extra of this intent plus the group's chatter uri, conversation id, name and group flag, and
 * this page finishes.
 */
package com.nd.module_im.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.b.ForwardDialog;
import com.nd.module_im.im.activity.ChatActivity;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The contact page: the groups the signed-in user is in, by name; a group tapped opens its chat. Given
 * a message to forward ("repost_data", or several in "repost_datas"), a group chosen and confirmed gets
 * it: its chat opens with the message, and sends it.
 */
public class ContactActivity extends BaseIMCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_contact_list);
        setSupportActionBar((android.support.v7.widget.Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.im_chat_group);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // groups is both the adapter's source and the tap lookup, so list row i maps to
        // groups.get(i); the two must be filled in the same order.
        final List<Group> groups = _IMManager.instance.getMyGroups().getGroupList();
        for (Group group : groups) {
            adapter.add(group.getGroupName());
        }
        ListView list = (ListView) findViewById(R.id.lv_contacts);
        list.setAdapter(adapter);
        // This is read once and captured by the listener, so the mode is fixed for the life of the
        // page.
        final boolean forward = getIntent().hasExtra("repost_data") || getIntent().hasExtra("repost_datas");
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group group = groups.get(position);
                if (forward) {
                    forwardTo(group);
                } else {
                    ActivityUtil.goChatActivity(ContactActivity.this, String.valueOf(group.getGid()), group.getConvid(),
                            group.getGroupName(), true);
                }
            }
        });
    }

    private void forwardTo(final Group group) {
        final String gid = String.valueOf(group.getGid());
        new ForwardDialog(this, getIntent().getExtras(), gid, group.getGroupName(), EntityGroupType.GROUP,
                new ForwardDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(boolean result) {
                        if (!result) {
                            return;
                        }
                        // putExtras(getIntent()) copies the repost extras into the chat intent.
                        // The chat keys are put after it, so they replace any same-named extras
                        // from the launcher.
                        startActivity(new Intent(ContactActivity.this, ChatActivity.class).putExtras(getIntent())
                                .putExtra("chatter_uri", gid).putExtra("conversation_id", group.getConvid())
                                .putExtra("name", group.getGroupName()).putExtra("is_group", true));
                        // Finishing takes the picker off the back stack, so going back from the
                        // chat does not return to it.
                        finish();
                    }
                }).show();
    }
}
