package nd.sdp.android.im.sdk.friend.sysMsg.black;

import android.content.Context;
import android.util.Log;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import rx.functions.Action1;

/**
 * Base of the black list system messages (a user blocked or unblocked from another device).
 */
public abstract class BaseSMPFriendBlack extends BaseSysMsgProcessor {
    protected final Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.w("BaseSMPFriendBlack", "black list message not applied", throwable);
        }
    };

    public BaseSMPFriendBlack(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    /**
     * Records the user as blocked; true when that changed the black list. Takes CharSequence so
     * that the processors' own private addToBlacklist(String) stays apart from it.
     */
    public static boolean addToBlacklist(CharSequence uri) {
        return MyFriendsImpl.getInstance().getBlackListModule().onAdded(uri.toString());
    }

    public static boolean removeFromBlacklist(CharSequence uri) {
        return MyFriendsImpl.getInstance().getBlackListModule().onRemoved(uri.toString());
    }

    /** Tells the black list observers of the user the message is about. */
    protected void notifyObservers(Object ignored) {
        String uri = mMessageObject.optString("uri");
        if (SMPFriendBlackAdd.Command.equals(mSystemMessage.getCommand())) {
            MyFriendsImpl.getInstance().notifyAddBlackList(uri);
        } else {
            MyFriendsImpl.getInstance().notifyRemoveBlackList(uri);
        }
    }
}
