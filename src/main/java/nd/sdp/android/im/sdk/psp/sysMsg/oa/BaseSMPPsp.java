/*
 * Gives the official account processors two shortcuts: the system message the base processor
 * holds, and the MyOfficialAccounts singleton that keeps the accounts' records.
 */
package nd.sdp.android.im.sdk.psp.sysMsg.oa;

import android.content.Context;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;

/**
 * Base of the official account system message processors.
 */
public abstract class BaseSMPPsp extends BaseSysMsgProcessor {
    public BaseSMPPsp(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    protected SystemMessageImpl getSystemMsg() {
        return mSystemMessage;
    }

    /**
     * Every call returns the same INSTANCE.
     */
    protected MyOfficialAccounts getOAOperator() {
        return MyOfficialAccounts.INSTANCE;
    }
}
