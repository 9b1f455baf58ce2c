/*
 * Looks a user up in a map shared by all instances. On a miss or a forced refresh it fetches
 * users/{id} through ClientResource and caches any non-null answer.
 */
package com.nd.uc.authentication.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.authentication.model.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** UC users by id: kept in memory once read from the service (users/{id}); a refresh reads again. */
public class UserCacheDao {
    /**
     * Static, so every UserCacheDao shares it, and nothing here ever removes an entry.
     */
    private static final Map<Long, User> CACHE = new ConcurrentHashMap<>();

    public User get(long uid, boolean refresh) throws DaoException {
        User user = refresh ? null : CACHE.get(uid);
        if (user == null) {
            ClientResource cr = new ClientResource("${UCBaseUrlV10}users/${user_id}");
            cr.bindArgument("user_id", uid);
            try {
                user = cr.get(User.class);
            } catch (ResourceException e) {
                // A service failure becomes a DaoException and leaves the cached entry as it was.
                throw new DaoException(e);
            }
            // ConcurrentHashMap rejects null values, so a null answer is returned without being
            // cached.
            if (user != null) {
                CACHE.put(uid, user);
            }
        }
        return user;
    }
}
