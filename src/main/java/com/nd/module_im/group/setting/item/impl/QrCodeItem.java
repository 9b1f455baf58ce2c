/*
 * Row for the group QR code. bindTitle sets the label and a QR icon. A click logs an event and
 * opens QrCodeShowActivity with a GroupQrAction, which holds the group id and the "gname"
 * parameter and supplies the id, name, screen title and encoded content.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.module_im.group.setting.item.BaseSettingImageItem;
import com.nd.sdp.imapp.fix.Hack;

public class QrCodeItem extends BaseSettingImageItem{

    public QrCodeItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindTitle() {
        titleView.setText(R.string.im_chat_group_qrcode);
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.chat_list_icon_qrcode));
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {

        // 群二维码
        EventAspect.triggerEvent("IM_group_set_1", "群二维码");
        String gName = (String) params.get("gname");
        // gid is widened from int to long here.
        QrCodeShowActivity.gotoShowQR(context, new GroupQrAction(gid, gName));
    }

    /**
     * Static, so it keeps no reference to the row or its Activity, only the id and the name.
     */
    private static class GroupQrAction implements QrCodeShowActivity.QrShowAction {

        private long groupId;
        private String groupName;

        public GroupQrAction(long groupId, String groupName) {
            this.groupId = groupId;
            this.groupName = groupName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public long getId() {
            return groupId;
        }

        @Override
        public String getName(Context context) {
            // Ignores the context and returns the name captured at click time.
            return groupName;
        }

        @Override
        public String getTitle(Context context) {
            // Resolved on each call from the given context, so the title follows that context's
            // resources.
            return context.getResources().getString(R.string.im_chat_group_qrcode);
        }

        @Override
        public String getUriContent() {
            // A fixed prefix followed by the decimal group id; for id 1024 the string ends in
            // /group/1024.
            return String.format("%s%d", "http://im.app.example/s/group/", groupId);
        }
    }
}
