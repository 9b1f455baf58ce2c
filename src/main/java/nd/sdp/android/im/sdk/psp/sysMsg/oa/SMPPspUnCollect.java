/*
 * Handles the user dropping an official account: the account is looked up by the message's oa_id
 * in MyOfficialAccounts and the OA observers are told of it.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * The user dropped an official account from the collected ones: the observers are told.
 */
public class SMPPspUnCollect extends BaseSMPPsp {
    public static final String Command = "OA_UNCOLLECT";

    public SMPPspUnCollect(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    @Override
    public void procSelfBusiness() {
        OfficialAccountDetail officialAccount = MyOfficialAccounts.INSTANCE.getOfficialAccount(mMessageObject.optLong("oa_id"));
        // An account not found there tells no one; unlike the cancel command, no record is deleted
        // here.
        if (officialAccount != null) {
            OAObserverManager.getInstance().notifyOfficialAccountUnCollect(officialAccount);
        }
    }
}
