package nd.sdp.android.im.contact.friend;

import android.util.Log;

import nd.sdp.android.im.contact.friend.module.BlackListModule;
import nd.sdp.android.im.contact.friend.module.ConcernModule;
import nd.sdp.android.im.contact.friend.module.FriendModule;

/**
 * Brings the user's friend data up to date with the friend server, then tells its listener what
 * is loaded.
 */
public final class FriendSyner {
    /** Told as each kind of friend data is loaded. */
    public interface OnSynListener {
        void onInitFriend();

        void onInitFriendGroup();

        void onInitFriendRequest();

        void onInitBlackList();

        void onInitConcern();
    }

    private static final FriendSyner instance = new FriendSyner();

    private FriendModule friendModule;
    private BlackListModule blackListModule;
    private ConcernModule concernModule;
    private OnSynListener listener;

    private FriendSyner() {
    }

    public static FriendSyner getInstance() {
        return instance;
    }

    public void init(FriendModule friendModule, BlackListModule blackListModule, ConcernModule concernModule) {
        this.friendModule = friendModule;
        this.blackListModule = blackListModule;
        this.concernModule = concernModule;
    }

    public void setListener(OnSynListener listener) {
        this.listener = listener;
    }

    /** Loads each kind of data; a kind that fails to load is skipped and its listener call not made. */
    public void update() {
        try {
            friendModule.sync();
            if (listener != null) {
                listener.onInitFriend();
                listener.onInitFriendGroup();
                listener.onInitFriendRequest();
            }
        } catch (Exception e) {
            Log.w("FriendSyner", "friends not loaded", e);
        }
        try {
            blackListModule.sync();
            if (listener != null) {
                listener.onInitBlackList();
            }
        } catch (Exception e) {
            Log.w("FriendSyner", "black list not loaded", e);
        }
        try {
            concernModule.sync();
            if (listener != null) {
                listener.onInitConcern();
            }
        } catch (Exception e) {
            Log.w("FriendSyner", "concerns not loaded", e);
        }
    }
}
