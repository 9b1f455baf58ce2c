/*
 * A group settings row that shows the group's level and opens the group's grade web page when
 * tapped. Binding the title also starts the level label load. That load runs on an I/O thread and
 * delivers to LevelLabelAction on the main thread. Its subscription sits in a composite that
 * onDestroy clears, so a result arriving after the row is gone is dropped.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.e.GroupLevelMonitor;
import com.nd.module_im.group.setting.item.GroupPolicyItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.contact.group.GroupFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupLevelItem extends GroupPolicyItem {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public GroupLevelItem(Activity activity) {
        super(activity);
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void loadLevel() {
        // The label is sized to the value text's pixel size, rounded to an int; for example,
        // 14.6px text asks for a 15px label.
        this.subscriptions.add(GroupLevelMonitor.getInstance().getLevelLabel(this.context, "" + this.gid, 0, Math.round(this.valueView.getTextSize()), true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LevelLabelAction(this)));
    }

    @Override
    protected void bindTitle() {
        this.titleView.setText(R.string.im_chat_group_level);
        this.loadLevel();
    }

    @Override
    public void onDestroy() {
        this.subscriptions.clear();
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_1", "群等级");
        String url = GroupFactory.getLevelH5BaseUrl() + "/?gid=" + this.gid + "#/grade";
        AppFactory.instance().goPage(this.context, url);
    }
}
