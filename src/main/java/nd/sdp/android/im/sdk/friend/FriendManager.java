package nd.sdp.android.im.sdk.friend;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.friend.sysMsg.FriendSysMsgProcessorFactory;

/**
 * <p>Description:好友模块</p>
 */
public class FriendManager {
    /**
     * Created eagerly when the class loads.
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

    /**
     * Only initialises FriendSysMsgProcessorFactory; no friend data is loaded here.
     */
    public void init() {
        FriendSysMsgProcessorFactory.getInstance().init();
    }
}
