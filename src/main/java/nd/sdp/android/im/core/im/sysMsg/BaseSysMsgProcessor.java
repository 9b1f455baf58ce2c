package nd.sdp.android.im.core.im.sysMsg;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * Handles one kind of system message. The message's JSON is parsed once into
 * {@link #mMessageObject}; {@link #process} runs the IM core's part, then the module's own part.
 */
public abstract class BaseSysMsgProcessor {
    protected final Context mContext;
    protected final SystemMessageImpl mSystemMessage;
    protected JSONObject mMessageObject;

    public BaseSysMsgProcessor(Context context, SystemMessageImpl message) {
        mContext = context;
        mSystemMessage = message;
        try {
            mMessageObject = new JSONObject(message.getRawMessage());
        } catch (JSONException | NullPointerException e) {
            mMessageObject = new JSONObject();
        }
    }

    /** What the IM core does with the message (conversations, ...); nothing by default. */
    public void procImCoreBusiness() {
    }

    /** What the module that registered the command does with the message. */
    public abstract void procSelfBusiness();

    /** Whether the message is kept in its conversation once handled. */
    public boolean needStore() {
        return false;
    }

    public final void process() {
        procImCoreBusiness();
        procSelfBusiness();
    }
}
