/*
 * Eagerly built singleton that fronts the friend feature: getMyFriends returns the MyFriendsImpl
 * singleton and init starts the friend system-message processors.
 */
package nd.sdp.android.im.sdk.friend;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.sysMsg.FriendSysMsgProcessorFactory;

/**
 * <p>Description:好友模块</p>
 */
public class FriendManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static FriendManager instance = new FriendManager();


    private FriendManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static FriendManager getInstance() {
        return instance;
    }

    /** The signed-in user's friends. */
    public MyFriends getMyFriends() {
        return MyFriendsImpl.getInstance();
    }

    public void init() {
        FriendSysMsgProcessorFactory.getInstance().init();
    }
}
