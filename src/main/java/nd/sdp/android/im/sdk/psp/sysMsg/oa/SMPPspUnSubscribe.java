/*
 * Handles the unsubscribe system message. The IM core step removes the conversation the message
 * belongs to, both from memory and from the database. The own step deletes the stored account and
 * tells observers it was unsubscribed.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * psp取消订阅系统消息
 */

public class SMPPspUnSubscribe extends BaseSMPPsp {
    public static final String Command = "OA_UNSUBSCRIBE";

    public SMPPspUnSubscribe(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    @Override
    public void procImCoreBusiness() {
        //删除会话
        removeConversationForMessage(getSystemMsg());
    }

    @Override
    public void procSelfBusiness() {
        Long oaId = mMessageObject.optLong("oa_id");
        // Read before the local delete so a detail is still available to pass to observers; an
        // account not found locally is deleted without any notification.
        OfficialAccountDetail officialAccount = MyOfficialAccounts.INSTANCE.getOfficialAccount(oaId);
        //删除本地数据
        getOAOperator().dbDeleteOfficialAccountInfo(oaId);
        //通知刷新界面数据
        if (officialAccount != null) {
            OAObserverManager.getInstance().notifyOfficialAccountUnSubed(officialAccount);
        }
    }

    private static void removeConversationById(String convId) {
        // A message without a conversation id removes nothing.
        if (convId != null) {
            // Removes the in-memory conversation and then its stored row, so neither copy outlives
            // the subscription.
            IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(convId);
            IMSDKInstanceHolder.INSTANCE.getConversationManager().deleteConversationFromDb(convId);
        }
    }

    /**
     * 删除消息所在的会话
     *
     * @param msg 不可为null
     */
    private static void removeConversationForMessage(SDPMessageImpl msg) {
        removeConversationById(msg.getConversationId());
    }
}
