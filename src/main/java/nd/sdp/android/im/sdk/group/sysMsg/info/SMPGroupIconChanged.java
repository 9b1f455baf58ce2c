/*
 * Handles the group icon changed command by removing the cached icon of the group named in the
 * message. Nothing else about the group is touched.
 */
package nd.sdp.android.im.sdk.group.sysMsg.info;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * 群头像变更
 */
public class SMPGroupIconChanged extends BaseSysMsgProcessor {
    /**
     * Used by the processor factory as this class's registration key.
     */
    public static final String Command = "GRP_ICON_CHANGED";

    public SMPGroupIconChanged(Context context, SystemMessageImpl msgImpl) {

        super(context, msgImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onGroupIconChange(String groupId) {
        GroupFactory.removeGroupIconCache(groupId);
    }

    @Override
    public void procSelfBusiness() {
        // Unlike the other processors here, gid is read from the top level of the message, not
        // from "info". A missing or empty id returns without touching the cache.
        String groupId = mMessageObject.optString("gid");
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        onGroupIconChange(groupId);
    }

}
