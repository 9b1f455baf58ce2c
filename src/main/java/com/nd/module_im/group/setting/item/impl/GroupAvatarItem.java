/*
 * Settings image row that shows and changes the group avatar. A tap starts the crop picker with
 * request code 4098. onActivityResult checks that the cropped file decodes and passes its path to
 * uploadAvatar. That method loads the group from MyGroups, flatMaps it through
 * GroupAvatarUploadFunc to upload the file, and delivers the updated group to
 * GroupAvatarSubscriber on the main thread.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.setting.callback.ActivityResultListener;
import com.nd.module_im.group.setting.item.BaseSettingImageItem;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群头像的设置项
 *
 */
public class GroupAvatarItem extends BaseSettingImageItem implements ActivityResultListener {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public GroupAvatarItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called from refreshTitle and from GroupAvatarSubscriber after an upload.
     */
    void showAvatar(String gid) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, gid, avatarView, true);
    }

    private void uploadAvatar(String filePath) {
        showProgress(R.string.im_chat_group_modifying_group_avatar);

        // subscribeOn moves the subscription to getGroupObservable onto the io scheduler. Only the
        // results are observed on the main thread.
        subscriptions.add(MyGroups.getInstance()
                .getGroupObservable(groupId)
                .flatMap(new GroupAvatarUploadFunc(this, filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupAvatarSubscriber(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Must match the request code passed to ChooseACropImageActivity.start in onClick; any
            // other code is ignored.
            case 4098:
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("crop_image_path");
                    File file = new File(path);
                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // A file that cannot be decoded as an image is deleted and nothing is
                        // uploaded.
                        if (bitmap == null) {
                            file.delete();
                        } else {
                            uploadAvatar(file.getAbsolutePath());
                            // The bitmap serves only as a decode check, so it is recycled once the
                            // upload has started; uploadAvatar works from the path.
                            bitmap.recycle();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void refreshTitle() {
        titleView.setText(R.string.im_chat_group_avatar);
        showAvatar(String.valueOf(groupId));
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();
    }

    @Override
    public void onClick(View view) {
        // 群头像
        EventAspect.triggerEvent("IM_group_set_1", "群头像");
        ChooseACropImageActivity.start(activity, 4098);
    }
}
