/* Stand-in for the maker's sign-in SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public class UCDaoFactory {
    private static final UCDaoFactory INSTANCE = new UCDaoFactory();

    public static UCDaoFactory getInstance() { return INSTANCE; }

    public UserDao newUserDao() { return new UserDao(); }

    public UserDao newUserDao(boolean useCache) { return new UserDao(); }

    public static class UserDao {
        /** The user from the cache, or from the service when forced or not cached. */
        public User get(long uid, String realm, boolean forceUpdate) throws DaoException {
            User user = forceUpdate ? null : UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
            return user != null ? user : UCUserCacheManager.getInstance().userInfoFromNetSyncWithUid(uid);
        }

        /** Moves the user to another organisation node. */
        public User setCurrentNode(long uid, long orgId, long node) throws DaoException {
            ClientResource res = new ClientResource("${UCBaseUrl}users/${user_id}/orgs/${org_id}/nodes/${node_id}");
            res.bindArgument("user_id", uid);
            res.bindArgument("org_id", orgId);
            res.bindArgument("node_id", node);
            try {
                User user = res.put(User.class);
                if (user != null) {
                    UCUserCacheManager.getInstance().putUserInfo(user);
                }
                return user;
            } catch (ResourceException e) {
                throw new DaoException(e);
            }
        }
    }
}
