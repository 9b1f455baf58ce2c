/*
 * Settings row for handing group ownership to another member. A tap opens
 * GroupMemberChooseActivity in transfer mode with request code 4097, and the chosen uid comes back
 * through onActivityResult. transferOwner then shows progress and runs TransferOwnerOnSubscribe on
 * the io scheduler, with TransferOwnerSubscriber observing the result on the main thread. On
 * success that subscriber calls controller.onItemChanged.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.setting.callback.ActivityResultListener;
import com.nd.module_im.group.setting.callback.GroupSettingController;
import com.nd.module_im.group.setting.item.BaseSettingItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupTransferItem extends BaseSettingItem implements ActivityResultListener {

    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * May be null; TransferOwnerSubscriber checks it before calling onItemChanged.
     */
    GroupSettingController controller;

    public GroupTransferItem(Activity activity, GroupSettingController controller) {
        super(activity);
        this.controller = controller;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * ownerUid is stored in TransferOwnerOnSubscribe's gid field and is the value that
     * transferGroupOwner receives.
     */
    private void transferOwner(String ownerUid) {
        showProgress(R.string.im_chat_dealing);

        subscriptions.add(Observable.create(new TransferOwnerOnSubscribe(this, ownerUid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransferOwnerSubscriber(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Matches the request code used in onClick. A uid is read only when the chooser
            // returned RESULT_OK with a RESULT_KEY_UID extra; otherwise nothing is transferred.
            case 4097:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras.containsKey("RESULT_KEY_UID")) {
                        String uid = extras.getString("RESULT_KEY_UID");
                        transferOwner(uid);
                    }
                }
                break;
        }
    }

    @Override
    protected void refreshTitle() {
        titleView.setText(R.string.im_chat_transfer_group);
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "转让群");
        GroupMemberChooseActivity.startActivity(activity, groupId, 4097, GroupMemberChooseActivity.TYPE_CHOOSE_TRANFER);
    }
}
