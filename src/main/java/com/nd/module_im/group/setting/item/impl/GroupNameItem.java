/*
 * Setting row that shows and edits the group name. bindTitle fills the row from the "gname"
 * parameter. A click opens an input dialog prefilled with the current text, with a UserCache built
 * on this item as its input callback. modifyGroupName shows a progress dialog and sends a change
 * of the "gname" field for gid on the IO scheduler. ModifyNameSubscriber then handles the outcome
 * on the main thread.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.setting.item.GroupPolicyItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.MyGroups;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 修改群名
 */
public class GroupNameItem extends GroupPolicyItem {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public GroupNameItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void modifyGroupName(String name) {
        // The dialog appears before the request is sent; ModifyNameSubscriber dismisses it on
        // completion or on error.
        showProgressDialog(R.string.im_chat_modifying_group_name);
        // Kept in the composite so that onDestroy can unsubscribe from a request still in flight.
        subscriptions.add(
                MyGroups.getInstance()
                        .getModificationObservable(
                                gid,
                                "gname",
                                name
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ModifyNameSubscriber(this))
        );
    }

    @Override
    protected void bindTitle() {
        titleView.setText(R.string.im_chat_group_name);
        // If "gname" is missing the value is null, which the TextView shows as empty text.
        String name = (String) params.get("gname");
        contentView.setText(name);
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onClick(View v) {
        // 修改群名
        EventAspect.triggerEvent("IM_group_set_1", "群名称");
        // allowEmptyInput false keeps an empty name from being confirmed, and inputRange 0 to 64
        // caps the name at 64 characters.
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_groupname)
                .input(context.getString(R.string.im_chat_groupname),
                        contentView.getText(),
                        false,
                        new UserCache(this)
                )
                .inputRange(0, 64)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel).show();
    }
}
