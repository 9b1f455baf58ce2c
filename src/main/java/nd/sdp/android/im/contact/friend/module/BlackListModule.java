package nd.sdp.android.im.contact.friend.module;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.friend.http.FriendDaoManager;

/**
 * The users the user blocked: changed on the friend server, kept here in the order blocked.
 */
public class BlackListModule {
    private final List<String> blackList = new CopyOnWriteArrayList<>();

    public void sync() throws DaoException {
        List<String> uris = FriendDaoManager.getBlackList();
        blackList.clear();
        blackList.addAll(uris);
    }

    /** Blocks the user; false when already blocked. */
    public boolean addBlackList(String uri) throws DaoException {
        if (blackList.contains(uri)) {
            return false;
        }
        FriendDaoManager.addBlackList(uri);
        blackList.add(uri);
        return true;
    }

    /** Unblocks the user; false when not blocked. */
    public boolean removeBlackList(String uri) throws DaoException {
        if (!blackList.contains(uri)) {
            return false;
        }
        FriendDaoManager.removeBlackList(uri);
        blackList.remove(uri);
        return true;
    }

    /** Records a change made elsewhere (a system message); true when it changed the list. */
    public boolean onAdded(String uri) {
        return !blackList.contains(uri) && blackList.add(uri);
    }

    public boolean onRemoved(String uri) {
        return blackList.remove(uri);
    }

    public boolean isInBlackList(String uri) {
        return blackList.contains(uri);
    }

    /** A page of the blocked users; all from offset when limit is below 0. */
    public List<String> getBlackListByPage(int offset, int limit) {
        List<String> all = new ArrayList<>(blackList);
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = limit < 0 ? all.size() : Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }
}
