package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.ImageView;

import com.nd.module_im.R;

/**
 * A settings row with a title and an image (the group's avatar, a QR code icon).
 */
public abstract class BaseSettingImageItem extends BaseSettingItem {
    protected ImageView imageView;
    protected ImageView avatarView;

    public BaseSettingImageItem(Activity activity) {
        super(activity);
        imageView = (ImageView) view.findViewById(R.id.ivImage);
        avatarView = imageView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_image;
    }
}
