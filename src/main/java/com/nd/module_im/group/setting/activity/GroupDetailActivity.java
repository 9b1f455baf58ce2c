/*
 * Builds a group's settings page as a column of rows and keeps it in step with the presenter.
 * onCreate makes the presenter for the group id from the intent and starts a first load with the
 * loading dialog. Each showDetail call merges what arrived into the shared detail map, destroys
 * the current rows and builds new ones for the user's role, binding each to the whole map. A row
 * that changed something calls onItemChanged, which reloads quietly, and activity results go to
 * the rows that listen for them. onDestroy detaches the presenter before it destroys the rows.
 */
package com.nd.module_im.group.setting.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.setting.callback.ActivityResultListener;
import com.nd.module_im.group.setting.callback.GroupSettingController;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.module_im.group.setting.item.impl.AddMemberItem;
import com.nd.module_im.group.setting.item.impl.ChatHistoryItem;
import com.nd.module_im.group.setting.item.impl.ChatImageListItem;
import com.nd.module_im.group.setting.item.impl.ClearChatHistoryItem;
import com.nd.module_im.group.setting.item.impl.DismissGroupItem;
import com.nd.module_im.group.setting.item.impl.GroupAdItem;
import com.nd.module_im.group.setting.item.impl.GroupAvatarItem;
import com.nd.module_im.group.setting.item.impl.GroupIntroductionItem;
import com.nd.module_im.group.setting.item.impl.GroupInvitationItem;
import com.nd.module_im.group.setting.item.impl.GroupMemberItem;
import com.nd.module_im.group.setting.item.impl.GroupNameItem;
import com.nd.module_im.group.setting.item.impl.GroupNumberItem;
import com.nd.module_im.group.setting.item.impl.GroupOwnerItem;
import com.nd.module_im.group.setting.item.impl.GroupRoleItem;
import com.nd.module_im.group.setting.item.impl.GroupShareItem;
import com.nd.module_im.group.setting.item.impl.GroupTransferItem;
import com.nd.module_im.group.setting.item.impl.InvitePolicyItem;
import com.nd.module_im.group.setting.item.impl.JoinPolicyItem;
import com.nd.module_im.group.setting.item.impl.NoDisturbItem;
import com.nd.module_im.group.setting.item.impl.NoticeItem;
import com.nd.module_im.group.setting.item.impl.QrCodeItem;
import com.nd.module_im.group.setting.item.impl.QuitGroupItem;
import com.nd.module_im.group.setting.item.impl.StartChatItem;
import com.nd.module_im.group.setting.item.impl.TopChatItem;
import com.nd.module_im.group.setting.presenter.GroupSettingContract;
import com.nd.module_im.group.setting.presenter.impl.GroupSettingPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * A group's settings page: one row a setting, chosen by the user's role, bound to the group's
 * detail that the settings presenter keeps up to date.
 */
public class GroupDetailActivity extends BaseIMCompatActivity implements GroupSettingContract.View,
        GroupSettingController {
    /**
     * Intent extra holding the group id as a long; GroupDetailLauncher fills it, and a missing
     * extra reads as 0.
     */
    public static final String KEY_GID = "gid";

    /**
     * Rows now on screen, in the same order as their views in container; clearItems empties both
     * together.
     */
    private final List<SettingItem> items = new ArrayList<>();
    /**
     * Detail gathered over every showDetail call, so a partial update keeps keys from earlier
     * loads and each row is bound to everything known so far.
     */
    private final Map<String, Object> detail = new HashMap<>();
    private LinearLayout container;
    private GroupSettingPresenter presenter;
    /**
     * Null while no dialog is shown, which lets showLoading skip a second dialog and hideLoading
     * run any number of times.
     */
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_detail);
        container = (LinearLayout) findViewById(R.id.llSettingItems);
        // The activity is the presenter's view, so the presenter's results come back through
        // showDetail, showLoading, hideLoading and onGroupRemoved.
        presenter = new GroupSettingPresenter(this, getIntent().getLongExtra(KEY_GID, 0));
        // true asks for the loading dialog on this first load only; reloads from onItemChanged
        // pass false.
        presenter.fetchDetail(true);
    }

    @Override
    protected void onDestroy() {
        // Detaching first means no showDetail can arrive after clearItems has destroyed the rows.
        presenter.detach();
        clearItems();
        // Dismisses an open dialog so it is not left on a finishing activity.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        if (loading == null) {
            // Untitled, indeterminate and cancelable by the user.
            loading = ProgressDialog.show(this, "", getString(R.string.im_chat_dealing), true, true);
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    @Override
    public void showDetail(Map<String, Object> changed) {
        // Merge before rebuilding: if changed holds only "gname", the role under
        // "group_member_role_info" is kept from the earlier load.
        detail.putAll(changed);
        // Rows are rebuilt on every update because a role change can add or remove rows; the old
        // rows get onDestroy first.
        clearItems();
        // Until the role info has arrived this passes null, and createItems then builds the rows
        // of a member with no rights.
        for (SettingItem item : createItems((RoleInfo) detail.get("group_member_role_info"))) {
            items.add(item);
            container.addView(item.getView());
            // The view is added to the page before its row is bound, and every row gets the same
            // merged map.
            item.bindParams(detail);
        }
    }

    @Override
    public void onGroupRemoved() {
        finish();
    }

    @Override
    public void onItemChanged(SettingItem item) {
        // Any row's change reloads the whole detail without a dialog, and the resulting showDetail
        // rebuilds every row, the calling one included.
        presenter.fetchDetail(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are not filtered by request code here: every listening row gets every result and
        // must check requestCode itself.
        for (SettingItem item : items) {
            if (item instanceof ActivityResultListener) {
                ((ActivityResultListener) item).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /** The rows the user's role may see: the owner manages the group, the others may quit it. */
    private List<SettingItem> createItems(RoleInfo role) {
        List<SettingItem> list = new ArrayList<>();
        // A null role counts as a non-owner without rights: the role-gated rows are left out,
        // avatar and name are shown disabled, and the quit row ends the list.
        boolean owner = role != null && role.isOwner();
        list.add(new StartChatItem(this));
        list.add(new GroupMemberItem(this));
        if (role != null && role.isAllowInvite()) {
            list.add(new AddMemberItem(this));
        }
        GroupAvatarItem avatar = new GroupAvatarItem(this);
        // Avatar and name rows are always present; without the edit right they are only disabled.
        avatar.setItemEnabled(role != null && role.isAllowEditInfo());
        list.add(avatar);
        GroupNameItem name = new GroupNameItem(this);
        name.setItemEnabled(role != null && role.isAllowEditInfo());
        list.add(name);
        list.add(new GroupNumberItem(this));
        list.add(new QrCodeItem(this));
        list.add(new GroupOwnerItem(this));
        list.add(new NoticeItem(this));
        list.add(new GroupIntroductionItem(this));
        list.add(new GroupRoleItem(this));
        if (role != null && role.isAllowOperateGroupAD()) {
            list.add(new GroupAdItem(this));
        }
        list.add(new ChatHistoryItem(this));
        list.add(new GroupShareItem(this));
        list.add(new TopChatItem(this));
        list.add(new NoDisturbItem(this));
        // One right governs both the invite policy row and the invitation row.
        if (role != null && role.isAllowEditInvitation()) {
            list.add(new InvitePolicyItem(this));
            list.add(new GroupInvitationItem(this));
        }
        if (role != null && role.isAllowSetRequestPolicy()) {
            list.add(new JoinPolicyItem(this));
        }
        list.add(new ChatImageListItem(this));
        list.add(new ClearChatHistoryItem(this));
        // Exactly one ending: the owner gets transfer and dismiss, everyone else gets quit.
        if (owner) {
            list.add(new GroupTransferItem(this, this));
            list.add(new DismissGroupItem(this));
        } else {
            list.add(new QuitGroupItem(this));
        }
        return list;
    }

    private void clearItems() {
        // Each row is told onDestroy before the list is dropped, so it can let go of its work; the
        // views are then taken off the page.
        for (SettingItem item : items) {
            item.onDestroy();
        }
        items.clear();
        container.removeAllViews();
    }
}
