/*
 * Search row for one group, holding its id, conversation id and name. The key prefixes the id with
 * "group:", the title is emitted at once, the icon view gets the default group picture, and a tap
 * opens the group detail page for the id.
 */
package com.nd.module_im.search_v2.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.group.setting.activity.GroupDetailLauncher;

import rx.Observable;

/**
 * A group of the user whose name matches the search: its title is the name, its action opens the
 * group's detail.
 */
public class GroupSearchItem extends SearchItem {
    private final String groupId;
    private final String conversationId;
    private final String name;

    public GroupSearchItem(String groupId, String conversationId, String name) {
        this.groupId = groupId;
        this.conversationId = conversationId;
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getKey() {
        // For group 42 the key is "group:42", which keeps it apart from a contact's "contact:42".
        return "group:" + groupId;
    }

    @Override
    public String getUid() {
        return groupId;
    }

    @Override
    public Observable<CharSequence> getTitle(Context context) {
        return Observable.<CharSequence>just(name);
    }

    @Override
    public void bindView(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.im_chat_default_group_avatar);
        }
    }

    @Override
    public void onClick(View view) {
        // groupId must be a decimal long; an id that is not numeric makes parseLong throw
        // NumberFormatException on tap.
        GroupDetailLauncher.openGroupDetail(view.getContext(), Long.parseLong(groupId));
    }
}
