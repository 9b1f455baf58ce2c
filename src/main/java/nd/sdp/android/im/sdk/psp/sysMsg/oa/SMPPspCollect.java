/*
 * Handles the collect system message. The IM core step opens a public-number P2P conversation from
 * the message's psp object. The own step refreshes the account from the network, then announces it
 * as subscribed so listeners such as the cache and the contact module pick it up.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import org.json.JSONObject;

/**
 * psp加关注系统消息
 */

public class SMPPspCollect extends BaseSMPPsp {
    public static final String Command = "OA_COLLECT";

    public SMPPspCollect(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    @Override
    public void procImCoreBusiness() {
        //存会话
        createConversation(mMessageObject);
    }

    @Override
    public void procSelfBusiness() {
        // optLong yields 0 when oa_id is missing, and that 0 still goes to the network update and
        // the lookup.
        Long uri = mMessageObject.optLong("oa_id");
        //更新公众号信息
        try {
            OfficialAccountWrapper.updatePspInfoFromNet(uri);
        } catch (ResourceException e) {
            // A failed update is only printed; the lookup below still runs and may find the
            // account stored earlier.
            e.printStackTrace();
        }
        //有新关注公众号，通知联系人模块刷新
        OfficialAccountDetail officialAccount = MyOfficialAccounts.INSTANCE.getOfficialAccount(uri);
        // No notification is sent when the account is not found locally.
        if (officialAccount != null) {
            OAObserverManager.getInstance().notifyOfficialAccountSubed(officialAccount);
        }
    }

    /**
     * 根据系统消息中的会话信息创建会话
     * @param messageObject 系统消息JSON对象
     */
    private static void createConversation(JSONObject messageObject) {
        JSONObject pspObject = messageObject.optJSONObject("psp");
        if (pspObject != null) {
            // Missing keys are passed on as empty strings; without a psp object no conversation is
            // created.
            String convId = pspObject.optString("conv_id");
            String convUri = pspObject.optString("uri");
            IMSDKInstanceHolder.INSTANCE.getConversationManager().
                    createNewConversation(convId, convUri, EntityGroupType.P2P, MessageEntity.PUBLIC_NUMBER);
        }
    }
}
