/*
 * Declares what the host can do with the signed-in user's friend data: friends, friend requests,
 * friend groups, the black list and concerns. Each of these five kinds has an add and a remove
 * method for its observer. Many changing calls declare DaoException, so a caller must catch it,
 * while setConcernRingPath and setConcernShake declare none.
 */
package nd.sdp.android.im.sdk.friend;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

/**
 * The signed-in user's friends: friend requests, friend groups (tags), the black list and the
 * concerned (specially followed) friends, with the observers of each.
 */
public interface MyFriends {
    boolean acceptFriend(String uri, long groupTag) throws DaoException;

    boolean addBlackList(String uri) throws DaoException;

    void addBlackListChangedObserver(IBlackListChangedObserver observer);

    Concern addConcern(String uri) throws DaoException;

    void addConcernObserver(IConcernObserver observer);

    boolean addFriend(FriendRequest friendRequest) throws DaoException;

    void addFriendChangedObserver(IFriendChangedObserver observer);

    void addFriendGroupChangedObserver(IFriendGroupChangedObserver observer);

    void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer);

    /**
     * Unlike acceptFriend and rejectFriend, this call takes the decision as a boolean and returns
     * nothing.
     */
    void approveFriendRequest(String uri, long groupTag, boolean result) throws DaoException;

    FriendGroup createFriendGroup(String tagName) throws DaoException;

    void deleteFriendGroup(long tagId) throws DaoException;

    boolean deleteFriendRequest(String uri) throws DaoException;

    int getAddFriendPolicy();

    List<Concern> getAllConcernLocal();

    List<FriendRequest> getAllFriendRequestListLocal();

    List<String> getBlackListByPage(int offset, int limit);

    Concern getConcern(String uri) throws DaoException;

    Concern getConcernLocal(String uri);

    String getConversationId(String uri);

    /**
     * Declares plain Exception, so a caller has to catch wider than the DaoException the other
     * calls here declare.
     */
    List<FriendGroup> getFriendGroupList() throws Exception;

    /**
     * Pages the friends of one group tag by offset and limit, and answers with a ResultGetFriends
     * rather than a plain list.
     */
    ResultGetFriends getFriendListByPage(long groupTag, int offset, int limit);

    Friend getFriendLocal(String userId);

    /**
     * Pages by a string token and a direction, while getLocalFriendRequestListByPage and
     * getBlackListByPage page by offset and limit.
     */
    List<FriendRequest> getFriendRequestListByPage(String nextPageToken, int limit, int direction);

    List<FriendRequest> getLocalFriendRequestListByPage(int offset, int limit);

    String getUri(String convId);

    /** The organisation of the user's friends. */
    @Deprecated
    long getOrgId();

    boolean isInBlackList(String uri);

    boolean isMyFriend(String userId);

    boolean rejectFriend(String uri) throws DaoException;

    boolean removeBlackList(String uri) throws DaoException;

    void removeBlackListChangedObserver(IBlackListChangedObserver observer);

    boolean removeConcern(String uri) throws DaoException;

    void removeConcernObserver(IConcernObserver observer);

    boolean removeFriend(String uri) throws DaoException;

    void removeFriendChangedObserver(IFriendChangedObserver observer);

    void removeFriendGroupChangedObserver(IFriendGroupChangedObserver observer);

    boolean removeFriendRequest(String uri) throws DaoException;

    void removeFriendRequestChangedObserver(IFriendRequestChangedObserver observer);

    /**
     * Returns a Concern, as addConcern and getConcern do, while removeConcern answers only with a
     * boolean.
     */
    Concern setConcernRingPath(String uri, String ringPath);

    Concern setConcernShake(String uri, int shake);
}
