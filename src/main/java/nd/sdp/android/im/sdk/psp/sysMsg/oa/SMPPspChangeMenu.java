/*
 * Handles a change to an official account's menu: the account is read again through
 * OfficialAccountWrapper by the oa_id the system message carries, and the OA observers are told
 * its menu changed.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * An official account's menu changed: it is read again and the observers are told.
 */
public class SMPPspChangeMenu extends BaseSMPPsp {
    public static final String Command = "OA_CHANGE_MENU";

    public SMPPspChangeMenu(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    @Override
    public void procSelfBusiness() {
        try {
            OfficialAccountDetail officialAccount = OfficialAccountWrapper.updatePspInfoFromNet(mMessageObject.optLong("oa_id"));
            // A null detail tells no one; a ResourceException is printed and swallowed, so
            // processing ends without any observer call.
            if (officialAccount != null) {
                OAObserverManager.getInstance().notifyOfficialAccountMenuChanged(officialAccount);
            }
        } catch (ResourceException e) {
            e.printStackTrace();
        }
    }
}
