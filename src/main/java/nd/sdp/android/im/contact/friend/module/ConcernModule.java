/*
 * Keeps the friends the user specially follows. Server changes go through FriendDaoManager, and
 * the local copy sits in the contact database, looked up by the _uri column. sync adds only the
 * server concerns that have no stored row, so rows already held keep their shake and ring
 * settings.
 */
package nd.sdp.android.im.contact.friend.module;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * The friends the user specially follows: changed on the friend server, kept in the contact
 * database with the local shake and ring settings.
 */
public class ConcernModule {
    private static final String COLUMN_URI = "_uri";

    /**
     * Each call asks ContactDbUtil for the database of the current global context instead of
     * holding one.
     */
    private ContactDbUtil db() {
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
    }

    public void sync() throws DaoException {
        for (Concern concern : FriendDaoManager.getConcerns()) {
            saveConcernDbOnNotExist(concern);
        }
    }

    /**
     * Changes only the server. The returned concern is not written to the database here.
     */
    public Concern addConcern(String uri) throws DaoException {
        return FriendDaoManager.addConcern(uri);
    }

    /**
     * Returns true whenever the server call doesn't throw. The stored row is left for
     * removeConcernDb.
     */
    public boolean deleteConcern(String uri) throws DaoException {
        FriendDaoManager.deleteConcern(uri);
        return true;
    }

    public Concern getConcern(String uri) throws DaoException {
        return FriendDaoManager.getConcern(uri);
    }

    public Concern getConcernDb(String uri) {
        return db().findFirst(Selector.from(Concern.class).where(COLUMN_URI, "=", uri));
    }

    public List<Concern> getAllConcernDb() {
        return db().findAll(Concern.class);
    }

    /** Stores the concern unless one for the same friend is stored (keeping its local settings). */
    public boolean saveConcernDbOnNotExist(Concern concern) {
        if (getConcernDb(concern.uri) != null) {
            return false;
        }
        db().saveOrUpdate(concern);
        return true;
    }

    /**
     * Unlike saveConcernDbOnNotExist, this writes with no existence check, so a stored row's local
     * settings are overwritten.
     */
    public void replaceConcernDb(Concern concern) {
        db().saveOrUpdate(concern);
    }

    /**
     * The result tells whether a row existed before the delete, for example false when nothing was
     * stored for the uri. The delete runs either way.
     */
    public boolean removeConcernDb(String uri) {
        boolean existed = getConcernDb(uri) != null;
        db().delete(Concern.class, WhereBuilder.b(COLUMN_URI, "=", uri));
        return existed;
    }
}
