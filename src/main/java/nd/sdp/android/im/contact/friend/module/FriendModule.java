package nd.sdp.android.im.contact.friend.module;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

/**
 * The user's friends, friend requests and friend groups: changed on the friend server, kept in the
 * contact database.
 */
public class FriendModule {
    private volatile int addFriendPolicy = 1;

    /** Reads the user's friends, requests and friend groups from the server into the database. */
    public void sync() throws DaoException {
        FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).replaceAll(FriendDaoManager.getFriends());
        FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).replaceAll(FriendDaoManager.getTags());
        FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext())
                .replaceAll(FriendDaoManager.getFriendRequests(1000));
    }

    public void initFriendPolicy() throws Exception {
        addFriendPolicy = FriendDaoManager.getAddFriendPolicy();
    }

    public int getAddFriendPolicy() {
        return addFriendPolicy;
    }

    /**
     * Sends the request. When the server answers with one of the results given (the target takes
     * friends without approval), the friend is stored at once and the observers are told.
     */
    public boolean addFriend(FriendRequest request, String[] addedResults) throws DaoException {
        FriendDaoManager.RequestResult result = FriendDaoManager.addFriendRequest(request);
        if (result != null && result.result != null && Arrays.asList(addedResults).contains(result.result)) {
            onAddFriend(request.target);
        }
        return result != null;
    }

    /** The friend became the user's friend: fetched, stored and announced. */
    public Friend onAddFriend(String uri) throws DaoException {
        Friend friend = FriendDaoManager.getFriend(uri);
        if (friend != null) {
            FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).save(friend);
            MyFriendsImpl.getInstance().notifyAddFriend(friend);
        }
        return friend;
    }

    public boolean removeFriend(String uri) throws DaoException {
        FriendDaoManager.removeFriend(uri);
        FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).delete(uri);
        return true;
    }

    public Friend updateRemarkName(String uri, String name) throws DaoException {
        Friend friend = FriendDaoManager.updateRemarkName(uri, name);
        if (friend != null) {
            FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).save(friend);
        }
        return friend;
    }

    public Friend getFriendById(String uri) {
        return FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).getById(uri);
    }

    public Friend getFriendByConvId(String convId) {
        return FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext()).getByConvId(convId);
    }

    public boolean isMyFriend(String uri) {
        return getFriendById(uri) != null;
    }

    /** The organisation of the user; friends here belong to none. */
    public long getOrgId() {
        return 0;
    }

    // ---- friend groups ----

    public FriendGroup createFriendGroup(String name) throws DaoException {
        FriendGroup group = FriendDaoManager.createTag(name);
        if (group != null) {
            FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).save(group);
        }
        return group;
    }

    public void deleteFriendGroup(long id) throws DaoException {
        FriendDaoManager.deleteTag(id);
        FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).delete(id);
    }

    public List<FriendGroup> getFriendGroupList() {
        return FriendFactory.getFriendGroupDbOperator(IMSDKGlobalVariable.getContext()).getAll();
    }

    // ---- requests ----

    public FriendRequest getFriendRequest(String uri) {
        return FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext()).get(uri);
    }

    public List<FriendRequest> getAllFriendRequestLocal() {
        return FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext()).getAll();
    }

    /**
     * Requests from the server after the page token (the time of the last request seen), newest
     * first; direction 1 gives older ones than the token, else newer ones.
     */
    public List<FriendRequest> getFriendRequestListByPage(String nextPageToken, int limit, int direction) {
        List<FriendRequest> result = new ArrayList<>();
        long token = nextPageToken == null || nextPageToken.isEmpty() ? -1 : Long.parseLong(nextPageToken);
        List<FriendRequest> requests;
        try {
            requests = FriendDaoManager.getFriendRequests(1000);
        } catch (DaoException e) {
            requests = getAllFriendRequestLocal();
        }
        for (FriendRequest request : requests) {
            boolean inPage = token < 0 || (direction == 1 ? request.time < token : request.time > token);
            if (inPage && (limit < 0 || result.size() < limit)) {
                result.add(request);
            }
        }
        return result;
    }

    /** Stores the request's new state and tells the observers. */
    public void updateFriendRequest(FriendRequest request) {
        FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext()).save(request);
        MyFriendsImpl.getInstance().notifyFriendRequestStateChanged(request);
    }

    /** A request was received: stored and announced. */
    public void onReceiveFriendRequest(FriendRequest request) {
        FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext()).save(request);
        MyFriendsImpl.getInstance().notifyFriendRequestReceive(request);
    }

    public void onDeleteFriendRequest(String uri) {
        removeFriendRequest(uri);
    }

    public void removeFriendRequest(String uri) {
        FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext()).delete(uri);
        MyFriendsImpl.getInstance().notifyFriendRequestRemove(uri);
    }
}
