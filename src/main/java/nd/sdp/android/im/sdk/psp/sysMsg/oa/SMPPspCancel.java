/*
 * Handles the closing of an official account: it looks the account up by the message's oa_id,
 * deletes its record, then tells the OA observers which psp id was cancelled.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * An official account was closed down: it is dropped here and the observers are told.
 */
public class SMPPspCancel extends BaseSMPPsp {
    public static final String Command = "OA_CANCEL";

    public SMPPspCancel(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    @Override
    public void procSelfBusiness() {
        long oaId = mMessageObject.optLong("oa_id");
        // The account is read before its record is deleted; when none is found, the psp id falls
        // back to the message's own psp_id value.
        OfficialAccountDetail officialAccount = MyOfficialAccounts.INSTANCE.getOfficialAccount(oaId);
        getOAOperator().dbDeleteOfficialAccountInfo(oaId);
        OAObserverManager.getInstance().notifyOfficialAccountCanceled(
                officialAccount != null ? officialAccount.getPsp_id() : mMessageObject.optLong("psp_id"));
    }
}
