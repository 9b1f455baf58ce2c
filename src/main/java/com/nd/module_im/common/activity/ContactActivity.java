package com.nd.module_im.common.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * The contact page: the groups the signed-in user is in, by name.
 */
public class ContactActivity extends BaseIMCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_contact_list);
        setSupportActionBar((android.support.v7.widget.Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.im_chat_group);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (Group group : _IMManager.instance.getMyGroups().getGroupList()) {
            adapter.add(group.getGroupName());
        }
        ((ListView) findViewById(R.id.lv_contacts)).setAdapter(adapter);
    }
}
