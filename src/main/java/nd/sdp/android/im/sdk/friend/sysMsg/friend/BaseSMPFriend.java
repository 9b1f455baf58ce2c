package nd.sdp.android.im.sdk.friend.sysMsg.friend;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;
import rx.functions.Action1;

/**
 * Base of the friend system messages. The IM core's part keeps the friend requests the messages
 * carry; {@link #notifyObservers} stores the friend the message is about and tells the friend
 * observers, by the message's command.
 */
public abstract class BaseSMPFriend extends BaseSysMsgProcessor {
    private static final String TAG = "BaseSMPFriend";

    protected final Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.w(TAG, "friend message not applied", throwable);
        }
    };

    public BaseSMPFriend(Context context, SystemMessageImpl message) {
        super(context, message);
    }

    /**
     * Stores the friend as the message gives it; returns it. Takes the wider type so that the
     * processors' own private updateFriend(Friend) stays apart from it.
     */
    public static Friend updateFriend(Parcelable message) {
        Friend friend = (Friend) message;
        FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).save(friend);
        return friend;
    }

    /** Drops the friend; returns the one stored, null when none was. */
    public static Friend removeFriend(CharSequence message) {
        String uri = message.toString();
        Friend friend = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).getById(uri);
        FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).delete(uri);
        return friend;
    }

    /** A request received, refused or a friend added: the requests and friends change here. */
    @Override
    public void procImCoreBusiness() {
        String command = mSystemMessage.getCommand();
        try {
            if (SMPFriendRequested.Command.equals(command)) {
                FriendRequest request = new ObjectMapper().readValue(mMessageObject.optString("request"), FriendRequest.class);
                MyFriendsImpl.getInstance().getFriendModule().onReceiveFriendRequest(request);
            } else if (SMPFriendRefused.Command.equals(command)) {
                FriendRequest request = new FriendRequest();
                request.uri = IMSDKGlobalVariable.getCurrentUri();
                request.target = mMessageObject.optString("uri");
                request.state = 1;
                MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(request);
            } else if (SMPFriendAdded.Command.equals(command)) {
                Friend friend = new ObjectMapper().readValue(mMessageObject.optString("friend"), Friend.class);
                notifyObservers(updateFriend(friend));
            }
        } catch (Exception e) {
            mOnError.call(e);
        }
    }

    /** Tells the friend observers of the friend the message is about. */
    protected void notifyObservers(Friend friend) {
        String command = mSystemMessage.getCommand();
        if (SMPFriendRemoved.Command.equals(command)) {
            MyFriendsImpl.getInstance().notifyRemoveFriend(friend.getUserId());
        } else if (SMPFriendEdited.Command.equals(command)) {
            MyFriendsImpl.getInstance().notifyEditFriend(friend);
        } else if (friend != null) {
            updateFriend(friend);
            MyFriendsImpl.getInstance().notifyAddFriend(friend);
        }
    }
}
