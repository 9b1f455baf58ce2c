package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import rx.functions.Action1;

/**
 * Base of the concerned-friend system messages (one added or dropped from another device).
 */
public abstract class BaseSMPFriendConcern extends BaseSysMsgProcessor {
    protected final Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.w("BaseSMPFriendConcern", "concern message not applied", throwable);
        }
    };

    public BaseSMPFriendConcern(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    /**
     * Stores the concern; true when it wasn't stored yet. Takes wider types so that the
     * processors' own private addConcern / deleteConcern stay apart from these.
     */
    public static boolean addConcern(Object concern) {
        return MyFriendsImpl.getInstance().getConcernModule().saveConcernDbOnNotExist((Concern) concern);
    }

    public static boolean deleteConcern(CharSequence uri) {
        return MyFriendsImpl.getInstance().getConcernModule().removeConcernDb(uri.toString());
    }

    /** Tells the concern observers of the friend the message is about. */
    protected void notifyObservers(Object ignored) {
        if (SMPAddFriendConcern.Command.equals(mSystemMessage.getCommand())) {
            try {
                Concern concern = new ObjectMapper().readValue(mMessageObject.optString("concern"), Concern.class);
                MyFriendsImpl.getInstance().notifyAddConcern(concern);
            } catch (Exception e) {
                mOnError.call(e);
            }
        } else {
            MyFriendsImpl.getInstance().notifyDeleteConcern(mMessageObject.optString("uri"));
        }
    }
}
