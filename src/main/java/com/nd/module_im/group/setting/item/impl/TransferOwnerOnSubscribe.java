/*
 * Performs the ownership transfer for GroupTransferItem. It fetches the group by the item's
 * groupId through ContactSdkUtil and asks it to transfer ownership to the uid held in gid. A false
 * result, including the case where no group is found, is reported as an error carrying a bare
 * Throwable. A ResourceException is printed and passed to onError.
 */
package com.nd.module_im.group.setting.item.impl;

import android.util.Log;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;

class TransferOwnerOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final GroupTransferItem owner;
    /**
     * Holds the new owner's uid passed in from transferOwner, not a group id.
     */
    final String gid;

    TransferOwnerOnSubscribe(GroupTransferItem owner, String gid) {
        this.owner = owner;
        this.gid = gid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        boolean result = false;

        try {
            Log.e("timecost", "start:" + System.currentTimeMillis());
            Group group = ContactSdkUtil.getGroupByGid(owner.groupId);
            if (group != null) {
                result = group.transferGroupOwner(gid);
            }
            if (!result) {
                subscriber.onError(new Throwable());
            }
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        Log.e("timecost", "trans ok:" + System.currentTimeMillis());
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
